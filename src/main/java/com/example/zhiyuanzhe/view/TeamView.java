/*
 * View contract that receives one Activity2 and a separate untyped result object.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.Activity2;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface TeamView extends BaseView {

    void showTeam(Activity2 activity2);

    void showResult(Object result);
}
