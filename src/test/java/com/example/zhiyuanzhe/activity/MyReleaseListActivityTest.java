package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhiyuanzhe.fragment.MyReleaseListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.model.JoinRecord;
import com.example.zhiyuanzhe.model.TuanDetail;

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
public class MyReleaseListActivityTest {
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
    public void completesProjectStageOfMember() {
        MainActivity main = main();
        MyReleaseListActivity releases = launch(MyReleaseListActivity.class, clickToIntent(main, main.findViewById(R.id.ll_my_release)));
        Fragment projects = VolTestServer.tabs(releases, MyReleaseListFragment.class).get(1);
        BaseQuickAdapter list = list(projects.getView());
        assertEquals("完成项目", ((TuanDetail) list.getItem(0)).getCanzuo());

        clickRow(list, 0, R.id.btn_one);
        MyCompleteProjectMemberctivity complete = launch(MyCompleteProjectMemberctivity.class, shadowOf(projects.getActivity()).getNextStartedActivity());
        BaseQuickAdapter members = list(complete.findViewById(R.id.recyclerView));
        clickRow(members, 0, R.id.btn_one);

        assertEquals("已完成", ((JoinRecord) members.getItem(0)).getZhuangtai());
        assertTrue(server.call("GErenxinxi", "personId=2&token=t2").contains("\"user_money\":\"5\""));
    }

    @Test
    public void rowOpensReleaseDetailWithoutSignUp() {
        MainActivity main = main();
        MyReleaseListActivity releases = launch(MyReleaseListActivity.class, clickToIntent(main, main.findViewById(R.id.ll_my_release)));
        Fragment activities = VolTestServer.tabs(releases, MyReleaseListFragment.class).get(2);
        RecyclerView rows = (RecyclerView) VolTestServer.find(activities.getView(), RecyclerView.class);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("已结束", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().matches("发布时间: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        clickRow(list(activities.getView()), 0, 0);
        MyReleaseProjectDetailsActivity detail = launch(MyReleaseProjectDetailsActivity.class, shadowOf(releases).getNextStartedActivity());

        assertEquals("社区清扫", ((android.widget.TextView) detail.findViewById(R.id.item_title)).getText().toString());
        assertFalse(detail.findViewById(R.id.tv_participate).isShown());
    }
}
