package app.guard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnetec.sdk.WxgzSdk;

import java.net.URLDecoder;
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

/** The native watch's callback (AttackHelper), started by the server's enable answer. */
@RunWith(RobolectricTestRunner.class)
public class AttackCallbackTest {
    private Thread.UncaughtExceptionHandler previousHandler;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        UrlHolder.urls.clear();
        WxgzSdk.setPrivacyModel(true);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler(); // the SDK installs its CrashHandler
        WxgzSdk.initialize(RuntimeEnvironment.getApplication(), "key1", "secret12");
        WxgzSdk.setUrl(server.url("/sdk").toString());
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.shutdown();
    }

    @Test
    public void xposedBridgeOnTheClassPathIsReportedAsFrameworkAttack() throws Throwable {
        // the tests' class path holds de.robv.android.xposed.XposedBridge
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody("{\"code\":200,\"data\":{\"enabled\":true,\"events\":[\"/publicLog/appAttack\"]}}"));
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"code\":200}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        RecordedRequest report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            report = server.takeRequest(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(report);
        String body = report.getBody().readUtf8();
        assertTrue(body, body.startsWith("type=20&appKey=key1&data="));
        String data = URLDecoder.decode(body.substring(body.indexOf("data=") + 5), "UTF-8");
        String json = DetectionRulesTest.decode(data);
        assertTrue(json, json.contains("\"attackType\":\"3\"") && json.contains("de.robv.android.xposed.XposedBridge"));
    }
}
