package app.guard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.system.GaiException;
import android.system.Os;
import android.system.StructAddrinfo;

import com.ixnetec.sdk.WxgzSdk;
import com.thirdparty.sdk.HostLookup;

import java.net.URLDecoder;
import java.time.Duration;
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

/** The risky-SDK listener: its hooks record the watched packages' calls and the server gets them (report 57). */
@RunWith(RobolectricTestRunner.class)
public class SdkListenerHookTest {
    private Thread.UncaughtExceptionHandler previousHandler;
    private MockWebServer server;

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
                .setBody("{\"code\":200,\"data\":{\"enabled\":true,\"events\":[]}}"));
        UpdateSdkEnabledTask task = new UpdateSdkEnabledTask(ReportCenter.Holder.INSTANCE);
        task.onSuccess(task.doBackground());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        WxgzSdk.addSdkListenerPackage("com.thirdparty.sdk");
        WxgzSdk.initSdkRiskyListener(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.shutdown();
    }

    /** The method-trace report, waiting out the listener's 2 s delay. */
    private String traceReport() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"code\":200}"));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            String body = request == null ? "" : request.getBody().readUtf8();
            if (body.startsWith("type=57&appKey=key1&data=")) {
                String data = URLDecoder.decode(body.substring(body.indexOf("data=") + 5), "UTF-8");
                return DetectionRulesTest.decode(data);
            }
        }
        return null;
    }

    @Test
    public void watchedSdkLookupIsReported() throws Exception {
        HostLookup.lookup("tracker.example");
        String json = traceReport();
        assertNotNull(json);
        assertTrue(json, json.contains("\"sdkFlagName\":\"com.thirdparty.sdk\"")
                && json.contains("\"methodName\":\"android_getaddrinfo\"") && json.contains("\"sdkPermCode\":\"network\"")
                && json.contains("HostLookup.lookup"));
    }

    @Test
    public void watchedSdkWifiCallThroughTheServiceProxyIsReported() throws Exception {
        assertTrue(SdkListenerManager.getInstance().installedClasses.get(WifiServiceProvider.class));
        // On a device asInterface gets this proxy from the hooked binder's queryLocalInterface; Robolectric's
        // service binders answer that with their own local object, so the proxy is taken as the hook keeps it.
        HostLookup.wifiInfo(BinderRegistry.extras.get("wifi"));
        String json = traceReport();
        assertNotNull(json);
        assertTrue(json, json.contains("\"methodName\":\"getConnectionInfo\"") && json.contains("\"sdkPermCode\":\"wifi\""));
    }

    @Test
    public void unwatchedCallerIsNotReported() throws Exception {
        assertTrue(SdkListenerManager.getInstance().installedClasses.get(LibcoreOsHook.class));
        try {
            Os.android_getaddrinfo("tracker.example", new StructAddrinfo(), 0);
        } catch (GaiException ignored) {
        }
        assertFalse(SdkListenerManager.getInstance().uploadHandler.hasMessages(30351));
        assertTrue(SdkListenerManager.getInstance().pendingTraces.isEmpty());
    }
}
