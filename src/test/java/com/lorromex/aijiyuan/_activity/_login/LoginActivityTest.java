package com.lorromex.aijiyuan._activity._login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._main.PoliticsParentActivity;
import com.veldazo.library.base.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void aRefusedLoginStaysAndAnAcceptedOneKeepsTheTokenAndCloses() throws Exception {
        BaseApplication.getInstance().setLoginToken("");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("000000");

        api.reply("{\"code\":500,\"msg\":\"手机号或密码错误\"}");
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", BaseApplication.getInstance().getToken());

        api.ok("{\"token\":\"t1001\",\"personId\":\"u1\"}");
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("{\"phone\":\"13800000000\",\"password\":\"000000\"}", api.request().getBody().readUtf8());
        assertEquals("t1001", BaseApplication.getInstance().getToken());
        assertEquals("u1", BaseApplication.getInstance().getLoginUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreenOnce() throws Exception {
        BaseApplication.getInstance().setLoginToken("t1001");
        api.reply("{\"code\":401,\"msg\":\"请重新登录\"}");
        api.reply("{\"code\":401,\"msg\":\"请重新登录\"}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(PoliticsParentActivity.class).setup();
        assertEquals("/api/podcast/index", api.request().getPath());
        assertEquals("/api/politics/list", api.request().getPath());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
        assertEquals("", BaseApplication.getInstance().getToken());
    }
}
