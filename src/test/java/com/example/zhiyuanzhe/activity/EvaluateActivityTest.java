package com.example.zhiyuanzhe.activity;

import android.content.Intent;
import android.widget.EditText;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.VolTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EvaluateActivityTest {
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
    public void commentTurnsReleaseActionIntoViewComment() {
        Intent intent = new Intent().putExtra("id", "2").putExtra("type", "1");
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("很有意义");

        activity.findViewById(R.id.tv_sure).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        String mine = server.call("myfabu", "user_id=1&token=t1&type=2&page=1");
        assertTrue(mine, mine.contains("\"pinglun\":\"很有意义\"") && mine.contains("\"canzuo\":\"查看评论\""));
    }
}
