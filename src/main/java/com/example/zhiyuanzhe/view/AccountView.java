/*
 * View contract whose implementer receives a LinkBean, an AreaBean and an untyped result.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.LinkBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface AccountView extends BaseView {

    void showLink(LinkBean linkBean);

    void showGroup(AreaBean areaBean);

    /**
     * Typed as Object, so the implementer must inspect or cast the value.
     */
    void showResult(Object result);
}
