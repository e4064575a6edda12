package com.lorromex.aijiyuan._activity._politics._department._publish;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.garveto.news.xincai.R;
import com.google.gson.Gson;
import com.lorromex.aijiyuan.NewsApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import department.DepartmentBean;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PublishPoliticsActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    String posted;

    @Subscribe
    public void onMessage(String message) {
        posted = message;
    }

    @Test
    public void refusesAnEmptyTitleThenPublishes() throws Exception {
        DepartmentBean department = new Gson().fromJson("{\"personId\":\"d1\",\"field\":\"县交通运输局\"}", DepartmentBean.class);
        PublishPoliticsActivity activity = Robolectric.buildActivity(PublishPoliticsActivity.class,
                new Intent().putExtra("bean", department)).setup().get();
        layout(activity);
        ((EditText) activity.findViewById(R.id.et_content)).setText("村口的路坏了半年了");

        click(activity.findViewById(R.id.tv_right));
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.server.getRequestCount());

        EventBus.getDefault().register(this);
        api.ok("null");
        ((EditText) activity.findViewById(R.id.et_title)).setText("村口道路何时修");
        click(activity.findViewById(R.id.tv_right));
        EventBus.getDefault().unregister(this);

        RecordedRequest request = api.request();
        assertEquals("/api/politics/publish", request.getPath());
        assertEquals("{\"title\":\"村口道路何时修\",\"comment\":\"村口的路坏了半年了\",\"adminId\":\"d1\"}", request.getBody().readUtf8());
        assertEquals("FRESHFRESH", posted);
        assertTrue(activity.isFinishing());
    }
}
