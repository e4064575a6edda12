/*
 * View contract that receives an untyped info result, an AreaBean and a LinkBean, like
 * AccountView's three methods.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.LinkBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface InfoView extends BaseView {

    void showInfo(Object result);

    void showGroup(AreaBean areaBean);

    void showLink(LinkBean linkBean);
}
