package com.example.zhiyuanzhe.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.VolTestServer;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.os.SystemClock;
import android.view.MotionEvent;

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

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MyParticipatingTeamActivityTest {
    private VolTestServer server;

    @Before
    public void setUp() throws Exception {
        server = VolTestServer.start();
        VolTestServer.signIn("1", "t1");
    }

    @After
    public void tearDown() {
        VolTestServer.stop();
    }

    @Test
    public void opensJoinedTeamItsMembersRankingAndQuits() {
        MainActivity main = main();
        MyParticipatingTeamActivity teams = launch(MyParticipatingTeamActivity.class, clickToIntent(main, main.findViewById(R.id.ll_join_team)));
        clickRow(list(teams.findViewById(R.id.recyclerView)), 1, 0);
        MyParticipatingTeamDetailsActivity detail = launch(MyParticipatingTeamDetailsActivity.class, shadowOf(teams).getNextStartedActivity());
        MyJoinTeamLeaderboardActivity ranking = launch(MyJoinTeamLeaderboardActivity.class, clickToIntent(detail, detail.findViewById(R.id.tv_rank)));
        assertEquals(2, list(ranking.findViewById(R.id.recyclerView)).getData().size());
        SmartRefreshLayout rankingRefresh = ranking.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        rankingRefresh.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        rankingRefresh.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 200, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list(ranking.findViewById(R.id.recyclerView)).getData().size());

        MyJoinTeamMemberActivity members = launch(MyJoinTeamMemberActivity.class, clickToIntent(detail, detail.findViewById(R.id.tv_look)));
        members.findViewById(R.id.ll_quit).performClick();
        clickInDialog("确定");

        assertTrue(members.isFinishing());
        assertFalse(server.call("canzuzhi", "user_id=1&token=t1&type=1&page=1").contains("机关服务队"));
    }

    @Test
    public void showsLeaderAndAdministratorOfTeamWithoutPlainMembers() {
        server.call("setguanliyuan", "user_id=1&token=t1&id=2");
        MainActivity main = main();
        MyParticipatingTeamActivity teams = launch(MyParticipatingTeamActivity.class, clickToIntent(main, main.findViewById(R.id.ll_join_team)));
        clickRow(list(teams.findViewById(R.id.recyclerView)), 0, 0);
        MyParticipatingTeamDetailsActivity detail = launch(MyParticipatingTeamDetailsActivity.class, shadowOf(teams).getNextStartedActivity());

        MyJoinTeamMemberActivity members = launch(MyJoinTeamMemberActivity.class, clickToIntent(detail, detail.findViewById(R.id.tv_look)));

        assertEquals(MultiStateView.VIEW_STATE_CONTENT, ((MultiStateView) members.findViewById(R.id.stateView)).getViewState());
        assertEquals(1, list(members.findViewById(R.id.recyclerView)).getHeaderLayoutCount());
    }
}
