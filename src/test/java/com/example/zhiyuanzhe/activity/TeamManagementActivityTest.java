package com.example.zhiyuanzhe.activity;

import android.widget.TextView;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.VolTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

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

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TeamManagementActivityTest {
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

    private MyTeamManagementDetailsActivity openManagedTeam() {
        MainActivity main = main();
        TeamManagementActivity teams = launch(TeamManagementActivity.class, clickToIntent(main, main.findViewById(R.id.ll_team_management)));
        clickRow(list(teams.findViewById(R.id.recyclerView)), 0, 0);
        return launch(MyTeamManagementDetailsActivity.class, shadowOf(teams).getNextStartedActivity());
    }

    @Test
    public void makesMemberAnAdministrator() {
        MyTeamManagementDetailsActivity detail = openManagedTeam();
        assertEquals("阳光志愿队", detail.itemTitle.getText().toString());
        MyTeamManagementMemberActivity members = launch(MyTeamManagementMemberActivity.class, clickToIntent(detail, detail.tvLook));
        members.findViewById(R.id.tv_management).performClick();
        clickRow(list(members.findViewById(R.id.recyclerView)), 0, R.id.ll_member);
        members.findViewById(R.id.tv_setting).performClick();
        clickInDialog("确定");

        String group = server.call("tdchengyuan", "user_id=1&token=t1&tuanid=1&page=1");
        assertTrue(group, group.contains("\"guanliyuan\":[{\"user_id\":\"2\""));
    }

    @Test
    public void agreesToJoinRequest() {
        MyTeamManagementDetailsActivity detail = openManagedTeam();
        TeamMemberCheckActivity check = launch(TeamMemberCheckActivity.class, clickToIntent(detail, detail.tvCheck));
        clickRow(list(check.findViewById(R.id.recyclerView)), 0, R.id.tv_agree);
        clickInDialog("确定");

        assertTrue(server.call("tdchengyuan", "user_id=1&token=t1&tuanid=1&page=1").contains("王五"));
    }

    @Test
    public void disbandsTeam() {
        MyTeamManagementDetailsActivity detail = openManagedTeam();
        detail.tvDisband.performClick();
        clickInDialog("确定");

        assertTrue(detail.isFinishing());
        assertFalse(server.call("syzuzhi", "type=1&page=1").contains("阳光志愿队"));
    }

    @Test
    public void managementTapAfterMembersFailedToLoad() throws Exception {
        MyTeamManagementDetailsActivity detail = openManagedTeam();
        VolTestServer.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setHeader("Connection", "close").setResponseCode(500);
            }
        });
        MyTeamManagementMemberActivity members = launch(MyTeamManagementMemberActivity.class, clickToIntent(detail, detail.tvLook));

        members.findViewById(R.id.tv_management).performClick();

        assertEquals("管理", ((TextView) members.findViewById(R.id.tv_management)).getText().toString());
    }
}
