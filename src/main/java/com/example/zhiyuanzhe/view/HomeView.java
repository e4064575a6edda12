/*
 * View contract that receives a RankingData detail, a LeaderboardItem list and an untyped message.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.LeaderboardItem;
import com.example.zhiyuanzhe.model.RankingData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface HomeView extends BaseView {

    void showDetail(RankingData rankingData);

    void showSections(List<LeaderboardItem> leaderboardItems);

    /**
     * The message is typed as Object, so its handling depends on the runtime type passed in.
     */
    void showMessage(Object message);
}
