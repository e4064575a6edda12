/*
 * View contract whose single method receives a list of TuanDetail values.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.TuanDetail;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface FeedView extends BaseView {

    void showFeeds(List<TuanDetail> tuanDetails);
}
