/*
 * View contract that receives an OrganizationDetail and an untyped message passed as Object.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.OrganizationDetail;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface MemberView extends BaseView {

    void showMember(OrganizationDetail organizationDetail);

    void showMessage(Object message);
}
