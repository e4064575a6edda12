package com.example.zhiyuanzhe.activity;

import android.content.Intent;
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
public class WebViewActivityTest {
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
    public void showsHtmlPageWithTitle() {
        WebViewActivity page = launch(WebViewActivity.class, new Intent().putExtra("title", "服务协议").putExtra("content", "<p>协议内容</p>"));

        assertEquals("服务协议", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
