/*
 * View contract that receives a list of TuanOrder records and a separate untyped result object.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.TuanOrder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface ArticleView extends BaseView {

    void showArticles(List<TuanOrder> tuanOrders);

    void showResult(Object result);
}
