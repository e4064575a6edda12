package com.alberio.apm.core.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.WsApm;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApmEngineTest {

    @Test
    public void startStopsAtRefusedAuth() throws Exception {
        MockWebServer authServer = new MockWebServer();
        authServer.enqueue(new MockResponse().setHeader("Connection", "close").setResponseCode(403).setBody("{}"));
        authServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("MUF_AUTH_URL", authServer.url("/muf/auth").toString());
            final BlockingQueue<Map<String, Object>> events = new LinkedBlockingQueue<>();
            WsApm.start(app, "", "", new ApmOption(), new WsApm.EventListener() {
                @Override
                public void onEvent(int event, Map<String, Object> data) {
                    if (event == 0) {
                        events.add(data);
                    }
                }
            });

            Map<String, Object> auth = null;
            for (int i = 0; i < 200 && auth == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                auth = events.poll(50, TimeUnit.MILLISECONDS);
            }

            RecordedRequest request = authServer.takeRequest(1, TimeUnit.SECONDS);
            assertEquals("POST", request.getMethod());
            assertTrue(request.getBody().readUtf8().contains("appKey"));
            assertNotEquals(0, auth.get("errorCode"));
            assertFalse(ApmEngine.getInstance(app).isRunning());
        } finally {
            authServer.shutdown();
        }
    }
}
