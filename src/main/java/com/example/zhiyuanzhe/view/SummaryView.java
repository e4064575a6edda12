/*
 * View contract that receives a GroupMembers and a separate untyped result object.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface SummaryView extends BaseView {

    void showSummary(GroupMembers groupMembers);

    void showResult(Object result);
}
