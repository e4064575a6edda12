package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnetec.sdk.service.SampleResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guard.ReportCenter;
import app.guard.UpdateSdkEnabledTask;
import app.guard.UrlHolder;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private Thread.UncaughtExceptionHandler previousHandler;
    private MockWebServer server;
    private final List<String> errors = new ArrayList<>();
    private final SampleResponseListener<String> listener = new SampleResponseListener<String>() {
        @Override
        public void onSuccess(int what, String s) {
        }

        @Override
        public void onError(int what, int code, String str) {
            errors.add(what + ":" + code);
        }
    };

    @Before
    public void setUp() throws Throwable {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        UrlHolder.urls.clear();
        WxgzSdk.setPrivacyModel(true);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler(); // the SDK installs its CrashHandler
        WxgzSdk.initialize(RuntimeEnvironment.getApplication(), "key1", "secret12");
        WxgzSdk.setUrl(server.url("/sdk").toString());
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody("{\"code\":200,\"data\":{\"enabled\":true,\"events\":[\"/publicLog/userInfo\"]}}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        server.takeRequest(5, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.shutdown();
    }

    @Test
    public void userInfoIsSent() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"code\":200}"));
        HashMap<String, String> info = new HashMap<>();
        info.put("nick_name", "a");
        Tracker.uploadUserInfo(info, listener);
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(sent.getBody().readUtf8().startsWith("type=24&appKey=key1&data="));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void badUserInfoKeysAndClosedEventAreRefused() throws Throwable {
        HashMap<String, String> info = new HashMap<>();
        info.put("1nick", "a");
        Tracker.uploadUserInfo(info, listener);
        assertEquals("24:10110", errors.get(0));

        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody("{\"code\":200,\"data\":{\"enabled\":true,\"events\":[]}}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        server.takeRequest(5, TimeUnit.SECONDS);
        info.clear();
        info.put("nick", "a");
        Tracker.uploadUserInfo(info, listener);
        assertEquals("24:10199", errors.get(1));
        assertNull(server.takeRequest(0, TimeUnit.SECONDS));
    }

    @Test
    public void userInfoWithoutListenerIsNotSentWhenEventClosed() throws Throwable {
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody("{\"code\":200,\"data\":{\"enabled\":true,\"events\":[]}}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        server.takeRequest(5, TimeUnit.SECONDS);
        HashMap<String, String> info = new HashMap<>();
        info.put("nick", "a");
        Tracker.uploadUserInfo(info, null);
        assertNull(server.takeRequest(2, TimeUnit.SECONDS));
    }
}
