/*
 * View contract whose single method receives a list of Category values.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.Category;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface RankView extends BaseView {

    void showRanks(List<Category> categories);
}
