package com.lorromex.aijiyuan._activity._main;

import static com.lorromex.aijiyuan.NewsScreens.click;
import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity;
import com.lorromex.aijiyuan._activity._politics._department._publish.PublishPoliticsActivity;
import com.veldazo.library.base.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PoliticsParentActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void listsQuestionsOpensOneAndPublishingNeedsALogin() throws Exception {
        BaseApplication.getInstance().setLoginToken("");
        api.ok("[{\"id\":\"q1\",\"title\":\"村口道路何时修\",\"field\":\"县交通运输局\",\"pushTime\":\"2020-05-11 10:00:00\"}]");
        ActivityController<PoliticsParentActivity> controller = Robolectric.buildActivity(PoliticsParentActivity.class).setup();
        PoliticsParentActivity activity = controller.get();
        layout(activity);

        assertEquals("/api/politics/list", api.request().getPath());
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("村口道路何时修", "县交通运输局")));
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoliticsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("q1", detail.getStringExtra("depId"));

        click(activity.findViewById(R.id.iv_publish));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        BaseApplication.getInstance().setLoginToken("t1001");
        click(activity.findViewById(R.id.iv_publish));
        assertEquals(PublishPoliticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
