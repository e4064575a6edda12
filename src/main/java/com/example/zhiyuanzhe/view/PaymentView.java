/*
 * View contract with four methods. It receives a GroupMembers, a RankingSummary and a TeamMember,
 * each through its own method, plus an untyped result.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.example.zhiyuanzhe.model.TeamMember;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface PaymentView extends BaseView {

    /**
     * Takes the same GroupMembers type that SummaryView's showSummary takes.
     */
    void showPaymentInfo(GroupMembers groupMembers);

    void showCharge(RankingSummary rankingSummary);

    void showNotice(TeamMember teamMember);

    void showResult(Object result);
}
