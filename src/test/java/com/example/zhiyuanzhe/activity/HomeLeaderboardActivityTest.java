package com.example.zhiyuanzhe.activity;

import androidx.fragment.app.Fragment;

import com.example.zhiyuanzhe.fragment.LeaderboardListFragment;
import com.example.zhiyuanzhe.fragment.LeaderboardListFragment1;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.model.RankingData;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.VolTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.zhiyuanzhe.VolTestServer.clickInDialog;
import static com.example.zhiyuanzhe.VolTestServer.clickRow;
import static com.example.zhiyuanzhe.VolTestServer.clickToIntent;
import static com.example.zhiyuanzhe.VolTestServer.launch;
import static com.example.zhiyuanzhe.VolTestServer.list;
import static com.example.zhiyuanzhe.VolTestServer.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HomeLeaderboardActivityTest {
    private VolTestServer server;

    @Before
    public void setUp() throws Exception {
        server = VolTestServer.start();
        VolTestServer.signIn("3", "t3");
    }

    @After
    public void tearDown() {
        VolTestServer.stop();
    }

    @Test
    public void ranksPeopleAndJoinsTeamFromTeamRanking() {
        MainActivity main = main();
        HomeLeaderboardActivity board = launch(HomeLeaderboardActivity.class, clickToIntent(main, main.findViewById(R.id.tv_look)));
        Fragment people = VolTestServer.tabs(board, LeaderboardListFragment.class).get(0);
        Fragment government = VolTestServer.tabs(board, LeaderboardListFragment1.class).get(1);

        BaseQuickAdapter ranking = list(people.getView());
        assertEquals("张三", ((RankingData.RankingItem) ranking.getItem(0)).getRealname());
        BaseQuickAdapter teams = list(government.getView());
        clickRow(teams, 0, R.id.tv_participate);
        clickInDialog("确定");
        assertTrue(server.call("shchengyuan", "user_id=2&token=t2&tuanid=2").contains("王五"));
    }
}
