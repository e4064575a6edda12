/*
 * View contract with one method that receives a list of OrganizationItem values.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.OrganizationItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface BannerView extends BaseView {

    void showBanners(List<OrganizationItem> organizationItems);
}
