/*
 * View contract with one method taking an untyped result.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface ProfileView extends BaseView {

    void showInfo(Object result);
}
