package com.example.zhiyuanzhe.activity;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowToast;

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
public class HomeMenuVoluntaryOrganizationActivityTest {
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
    public void listsOrganizationsAndJoinsOneFromItsDetail() {
        MainActivity main = main();
        BaseQuickAdapter menu = list(main.findViewById(R.id.rl_menu));
        clickRow(menu, 0, 0);
        HomeMenuVoluntaryOrganizationActivity orgs = launch(HomeMenuVoluntaryOrganizationActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        BaseQuickAdapter adapter = list(orgs.findViewById(R.id.dropDownMenu));
        assertEquals(2, adapter.getData().size());

        clickRow(adapter, 1, 0);
        Intent detailIntent = org.robolectric.Shadows.shadowOf(orgs).getNextStartedActivity();
        HomeMenuVoluntaryOrganizationDetailsActivity detail = launch(HomeMenuVoluntaryOrganizationDetailsActivity.class, detailIntent);
        assertEquals("机关服务队", detail.itemTitle.getText().toString());
        detail.findViewById(R.id.tv_participate).performClick();
        clickInDialog("确定");

        assertTrue(detail.isFinishing());
        assertTrue(server.call("shchengyuan", "user_id=2&token=t2&tuanid=2").contains("王五"));
    }

    @Test
    public void refusedJoinShowsServerMessageAndStaysOpen() {
        VolTestServer.signIn("1", "t1");
        HomeMenuVoluntaryOrganizationDetailsActivity detail = launch(HomeMenuVoluntaryOrganizationDetailsActivity.class,
                new Intent().putExtra("id", "1"));
        detail.findViewById(R.id.tv_participate).performClick();
        clickInDialog("确定");

        assertEquals("已申请或已加入", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
