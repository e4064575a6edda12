/*
 * View contract that receives ActivityItem lists; error values arrive untyped as Object in
 * showError.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.ActivityItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface CouponView extends BaseView {

    void showCoupons(List<ActivityItem> activityItems);

    void showError(Object error);
}
