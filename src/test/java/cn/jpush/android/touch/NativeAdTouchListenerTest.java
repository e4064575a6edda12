package cn.jpush.android.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.jiguang.union.ads.nativ.api.JNativeAd;
import cn.jiguang.union.ads.nativ.callback.OnNativeAdEventListener;
import cn.jpush.android.entity.AdDetailInfo;
import cn.jpush.android.nativead.NativeAdImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdTouchListenerTest {
    private final MockWebServer server = new MockWebServer();
    private JNativeAd exposed;
    private JNativeAd clicked;

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static JSONObject link(int event, int type, String url) throws Exception {
        return new JSONObject().put("event", event).put("type", type).put("link", url);
    }

    @Test
    public void exposureAndClickSendTheAdsMonitorLinksWithTheTouchPoints() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("ok"));
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("ok"));
        AdDetailInfo detail = new AdDetailInfo();
        detail.messageId = "ad-7";
        detail.monitorInfo = new JSONArray()
                .put(link(1, 1, server.url("/show?id=7").toString()))
                .put(link(2, 2, server.url("/click").toString()
                        + "?act=__ACTION_ID__&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__"))
                .toString();
        NativeAdImpl ad = new NativeAdImpl();
        ad.setAdDetail(detail);
        ad.setTemplateType(3);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View adView = new View(activity);
        activity.setContentView(adView);
        ad.setOnNativeAdEventListener(adView, new OnNativeAdEventListener() {
            @Override
            public void onAdExposed(JNativeAd a) {
                exposed = a;
            }

            @Override
            public void onAdClicked(View root, JNativeAd a) {
                clicked = a;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        adView.getViewTreeObserver().dispatchOnPreDraw();

        RecordedRequest show = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(show);
        assertEquals("/show?id=7", show.getPath());
        assertSame(ad, exposed);
        assertTrue(detail.exposureTime > 0);

        adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        adView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 108, 195, 0));

        RecordedRequest click = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(click);
        assertEquals("/click?act=3&dx=100&dy=200&ux=108&uy=195", click.getPath());
        assertSame(ad, clicked);
    }
}
