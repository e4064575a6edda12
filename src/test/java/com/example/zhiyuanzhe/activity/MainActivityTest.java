package com.example.zhiyuanzhe.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zhiyuanzhe.base.AppConstants;
import com.example.zhiyuanzhe.fragment.NewsFragment;

import com.example.zhiyuanzhe.utils.SpUtils;
import com.kennyc.view.MultiStateView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MainActivityTest {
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
    public void startsOnHomeSectionsAndStoresSignedInUser() {
        MainActivity main = main();

        assertEquals(3, list(main.findViewById(R.id.recyclerView)).getItemCount());
        assertTrue(((String) SpUtils.get(main, "userBean", "")).contains("\"tuandui\":[{\"id\":\"1\",\"name\":\"阳光志愿队\"}]"));
    }

    @Test
    public void profileTabShowsUserAndOpensItsScreens() {
        MainActivity main = main();
        main.findViewById(R.id.vol2_tab_mine).performClick();

        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("6", ((TextView) main.findViewById(R.id.tv_duration)).getText().toString());
        int[] items = {R.id.tv_look, R.id.ll_join_team, R.id.ll_team_management, R.id.ll_participate_task, R.id.ll_my_release, R.id.ll_length_time};
        Class<?>[] screens = {HomeLeaderboardActivity.class, MyParticipatingTeamActivity.class, TeamManagementActivity.class,
                MyJoinTaskActivity.class, MyReleaseListActivity.class, LengthTimeListActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), clickToIntent(main, main.findViewById(items[i])).getComponent().getClassName());
        }
    }

    /**
     * The news tab loads the setting's page from the stand-in (placeholders kept); the page served there carries the
     * seed zone's title and news; once loaded (the engine's onPageFinished, with the served page's title, since
     * Robolectric's WebView renders nothing) the tab shows that title.
     */
    @Test
    public void newsTabShowsTheServedPageAndItsTitle() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.vol2_tab_news).performClick();

        View tab = VolTestServer.tabs(main, NewsFragment.class).get(0).getView();
        WebView web = tab.findViewById(R.id.web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConstants.BASE_URL + "api/page/shareZone?zoneId=YOUR_ZONE_ID&personId=YOUR_PERSON_ID", url);
        String page;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            page = response.body().string();
        }
        assertTrue(page, page.contains("城关镇志愿者开展敬老服务"));
        String pageTitle = page.replaceFirst("(?s).*<title>(.*?)</title>.*", "$1");

        shadowOf(web).getWebViewClient().onPageFinished(new WebView(main) {
            @Override
            public String getTitle() {
                return pageTitle;
            }
        }, url);
        assertEquals("志愿新闻", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void publishGateOpensActivityFormOnlyForVolunteers() {
        MainActivity main = main();
        Intent form = clickToIntent(main, main.findViewById(R.id.rl_hd));
        assertEquals("2", form.getStringExtra("tag"));

        VolTestServer.signIn("3", "t3");
        MainActivity plain = main();
        assertNull(clickToIntent(plain, plain.findViewById(R.id.rl_hd)));
    }

    @Test
    public void serviceHoursListShowsLogs() {
        MainActivity main = main();
        LengthTimeListActivity hours = launch(LengthTimeListActivity.class, clickToIntent(main, main.findViewById(R.id.ll_length_time)));

        assertEquals(1, list(hours.findViewById(R.id.recyclerView)).getData().size());
    }

    @Test
    public void homeShowsErrorStateWhenServerFails() throws Exception {
        VolTestServer.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Connection", "close").setResponseCode(500);
            }
        });
        MainActivity main = main();

        assertEquals(MultiStateView.VIEW_STATE_ERROR, ((MultiStateView) main.findViewById(R.id.stateView)).getViewState());
    }
}
