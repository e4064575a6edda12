/*
 * View contract whose single method receives a UserInfo under the name showAddress.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.UserInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface OrderView extends BaseView {

    void showAddress(UserInfo userInfo);
}
