package com.baidu.security.f.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.config.SecurityConstants;
import com.baidu.security.f.model.SampleInfo;
import com.baidu.security.net.base.SpeedReportUrls;
import com.baidu.security.util.AppSecretCipher;
import com.baidu.security.util.PhoneInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleWantedCheckerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        SecurityConstants.baseUrl = server.url("/").toString();
        SpeedReportUrls.initUrls();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void returnsOnlySamplesTheServerWants() throws Exception {
        Context context = AppContextHolder.getContext();
        String deviceId = PhoneInfo.getEncodedDeviceId(context);
        String list = "[{\"name\":\"A!B.c\",\"apk_md5\":\"m1\",\"verify\":true},{\"name\":\"D!E.f\",\"apk_md5\":\"m2\",\"verify\":false}]";
        String data = new String(AppSecretCipher.encryptBytes(deviceId, list.getBytes()));
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("{\"data\":\"" + data.replace("\n", "") + "\"}"));
        SampleInfo wanted = new SampleInfo();
        wanted.setVirusNames(Collections.singletonList("A!B.c"));
        wanted.setMagicMd5("m1");
        wanted.setFileLength("10");
        SampleInfo other = new SampleInfo();
        other.setVirusNames(Collections.singletonList("D!E.f"));
        other.setMagicMd5("m2");
        other.setFileLength("20");

        List<String> result = new SampleWantedChecker().verifySamples(Arrays.asList(wanted, other), 0);

        assertEquals(Collections.singletonList("m1"), result);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/security/wanted/verify", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("&wanted_list="));
    }
}
