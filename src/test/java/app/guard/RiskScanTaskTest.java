package app.guard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

/** The detection dispatcher, started by the server's enable answer. */
@RunWith(RobolectricTestRunner.class)
public class RiskScanTaskTest {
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
        System.setProperty("http.proxyHost", "10.9.8.7");
        System.setProperty("http.proxyPort", "8888");
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private void serverAnswers(String data) throws Throwable {
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody("{\"code\":200,\"data\":" + data + "}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }

    /** Waits for the next request, running the tasks' main-thread callbacks meanwhile. */
    private RecordedRequest nextRequest(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void enabledDispatcherReportsTheSystemProxy() throws Throwable {
        serverAnswers("{\"enabled\":true,\"events\":[\"/publicLog/domainName\"]}");
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"code\":200}"));
        RecordedRequest report = nextRequest(50);
        assertNotNull(report);
        String body = report.getBody().readUtf8();
        assertTrue(body, body.startsWith("type=38&appKey=key1&data="));
        String data = URLDecoder.decode(body.substring(body.indexOf("data=") + 5), "UTF-8");
        String json = DetectionRulesTest.decode(data);
        assertTrue(json, json.contains("\"proxyHost\":\"10.9.8.7\"") && json.contains("\"proxyPort\":8888"));
    }

    @Test
    public void disabledServerStartsNothing() throws Throwable {
        serverAnswers("{\"enabled\":false,\"events\":[\"/publicLog/domainName\"]}");
        assertNull(nextRequest(3));
    }
}
