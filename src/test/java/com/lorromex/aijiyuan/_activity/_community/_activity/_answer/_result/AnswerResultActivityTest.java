package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static com.lorromex.aijiyuan.NewsScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.veldazo.library.base.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnswerResultActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void showsTheResultAndOpensTheRanking() throws Exception {
        BaseApplication.getInstance().setLoginToken("t1001");
        api.ok("{\"headPath\":\"\",\"nickName\":\"县民小王\",\"useTime\":95,\"rightRate\":0.8,\"integral\":10}");
        AnswerResultActivity activity = Robolectric.buildActivity(AnswerResultActivity.class,
                new Intent().putExtra("activityID", "a1")).setup().get();
        layout(activity);

        assertEquals("{\"activityId\":\"a1\"}", api.request().getBody().readUtf8());
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("答题结果", "恭喜你县民小王，完成答题！", "80.0%", "+10积分")));

        click(activity.findViewById(R.id.tv_right));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(api.server.url("/api/page/questionRank").toString() + "?token=t1001&activityId=a1", web.getStringExtra("url"));
    }
}
