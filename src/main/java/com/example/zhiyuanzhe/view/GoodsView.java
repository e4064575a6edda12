/*
 * View contract that receives GroupActivity lists, despite its name, plus an untyped result
 * object.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.GroupActivity;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface GoodsView extends BaseView {

    void showGoods(List<GroupActivity> activities);

    void showResult(Object result);
}
