package com.baidu.security.avp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.config.CloudAlgorithmConfig;
import com.baidu.security.config.SecurityConstants;
import com.baidu.security.net.base.SpeedReportUrls;
import com.baidu.security.util.AppSecretCipher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandardAvpScanEngineTest {
    private static final String KEY = "test-secret";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        SecurityConstants.baseUrl = server.url("/").toString();
        SpeedReportUrls.initUrls();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void threatDetailsComeFromCloudAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // offline (also for the context the engine kept from an earlier test): no heartbeat,
        // update or cloud report runs in the background
        AppContextHolder.init(context);
        for (Context c : new Context[]{context, AppContextHolder.getContext()}) {
            shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        final IAvpScanEngine[] engine = new IAvpScanEngine[1];
        AvpScanEngineFactory.createAVPScanEngine(context, null, new IAvpScanEngineFactoryListener() {
            @Override public void onAvpSdkLoadingStart() { }
            @Override public void onAvpSdkLoadingSuccess(IAvpScanEngine e) { engine[0] = e; }
            @Override public void onAvpSdkLoadingFail() { }
        });
        CloudAlgorithmConfig.getInstance().setSecKey(KEY);
        String answer = "{\"data\":[{\"name\":\"Trojan!Spy.a\",\"description\":\"steals messages\"}]}";
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody(new String(AppSecretCipher.encryptBytes(KEY, answer.getBytes()))));

        AvpThreatInfo threat = new AvpThreatInfo();
        threat.setName("Trojan!Spy.a");
        List<AvpThreatInfo> details = engine[0].getThreatInfoDetail(Collections.singletonList(threat));

        assertEquals("steals messages", details.get(0).getDescription());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath().startsWith("/v1/security/virusinfo?appkey="));
    }
}
