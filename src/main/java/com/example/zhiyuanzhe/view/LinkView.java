/*
 * View contract that receives a LinkBean and an untyped result object.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.LinkBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface LinkView extends BaseView {

    void showLink(LinkBean linkBean);

    void showResult(Object result);
}
