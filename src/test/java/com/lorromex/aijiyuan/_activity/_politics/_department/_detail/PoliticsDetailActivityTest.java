package com.lorromex.aijiyuan._activity._politics._department._detail;

import static com.lorromex.aijiyuan.NewsScreens.click;
import static com.lorromex.aijiyuan.NewsScreens.layout;
import static com.lorromex.aijiyuan.NewsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garveto.news.xincai.R;
import com.lorromex.aijiyuan.NewsApi;
import com.veldazo.library.base.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoliticsDetailActivityTest {
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void showsTheQuestionAndTheReplyPage() throws Exception {
        api.ok("{\"ask\":{\"title\":\"村口道路何时修\",\"comment\":\"村口的路坏了半年了\",\"field\":\"县民小李\",\"pushTime\":\"2020-05-11 10:00:00\",\"img\":[],\"video\":\"\"},"
                + "\"reply\":{\"field\":\"县交通运输局\",\"replayDate\":\"2020-05-12 10:00:00\"},\"h5url\":\"h5/politics/reply?id=q1\",\"shareUrl\":\"/h5/politics/share?id=q1\"}");
        PoliticsDetailActivity activity = Robolectric.buildActivity(PoliticsDetailActivity.class,
                new Intent().putExtra("depId", "q1")).setup().get();
        layout(activity);

        assertEquals("{\"id\":\"q1\"}", api.request().getBody().readUtf8());
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("问政详情", "村口的路坏了半年了", "县民小李", "县交通运输局", "2020-05-12 10:00:00")));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(api.server.url("/h5/politics/reply?id=q1").toString(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void sharesTheServersShareLinkWithTheToken() throws Exception {
        BaseApplication.getInstance().setLoginToken("t1001");
        api.ok("{\"ask\":{\"title\":\"村口道路何时修\",\"comment\":\"村口的路坏了半年了\",\"img\":[],\"video\":\"\"},"
                + "\"reply\":{},\"h5url\":\"h5/politics/reply?id=q1\",\"shareUrl\":\"/h5/politics/share?id=q1\"}");
        PoliticsDetailActivity activity = Robolectric.buildActivity(PoliticsDetailActivity.class,
                new Intent().putExtra("depId", "q1")).setup().get();
        layout(activity);

        click(activity.findViewById(R.id.iv_right));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("\n" + api.server.url("/h5/politics/share?id=q1&token=t1001")));
    }

    @Test
    public void backInLandscapeWithoutAFullscreenVideoCloses() throws Exception {
        api.ok("{\"ask\":{\"title\":\"村口道路何时修\",\"comment\":\"村口的路坏了半年了\",\"img\":[],\"video\":\"\"},"
                + "\"reply\":{},\"h5url\":\"h5/politics/reply?id=q1\",\"shareUrl\":\"/h5/politics/share?id=q1\"}");
        PoliticsDetailActivity activity = Robolectric.buildActivity(PoliticsDetailActivity.class,
                new Intent().putExtra("depId", "q1")).setup().get();
        layout(activity);

        RuntimeEnvironment.setQualifiers("+land");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
