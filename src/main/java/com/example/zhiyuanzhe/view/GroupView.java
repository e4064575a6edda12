/*
 * View contract that receives an AreaBean and the whole HomeData tree with its sections and
 * banners.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.HomeData;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface GroupView extends BaseView {

    void showGroup(AreaBean areaBean);

    void showHome(HomeData homeData);
}
