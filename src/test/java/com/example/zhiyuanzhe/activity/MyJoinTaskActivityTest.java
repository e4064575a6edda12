package com.example.zhiyuanzhe.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhiyuanzhe.fragment.MyJoinTaskListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.model.ActivityItem;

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
public class MyJoinTaskActivityTest {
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
    public void startAndEndCheckIn() {
        MainActivity main = main();
        MyJoinTaskActivity tasks = launch(MyJoinTaskActivity.class, clickToIntent(main, main.findViewById(R.id.ll_participate_task)));
        Fragment orders = VolTestServer.tabs(tasks, MyJoinTaskListFragment.class).get(1);
        BaseQuickAdapter list = list(orders.getView());
        assertEquals("开始打卡", ((ActivityItem) list.getItem(0)).getDaka());

        clickRow(list, 0, R.id.tv_participate);
        assertEquals("结束打卡", ((ActivityItem) list.getItem(0)).getDaka());
        clickRow(list, 0, R.id.tv_participate);
        assertEquals("已完成", ((ActivityItem) list.getItem(0)).getDaka());
        RecyclerView rows = (RecyclerView) VolTestServer.find(orders.getView(), RecyclerView.class);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("已完成", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_participate)).getText().toString());
    }
}
