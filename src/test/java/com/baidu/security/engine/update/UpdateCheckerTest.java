package com.baidu.security.engine.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.config.CloudAlgorithmConfig;
import com.baidu.security.engine.config2.EngineConfig;
import com.baidu.security.util.AppSecretCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckerTest {
    private static final String KEY = "test-secret";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        UpdateChecker.UPGRADE_URL = server.url("/v1/security/upgrade").toString();
        CloudAlgorithmConfig.getInstance().setSecKey(KEY);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void refusesLibraryWhoseMd5Differs() throws Exception {
        String answer = "{\"vid\":\"5\",\"request_id\":\"r1\",\"url\":\"" + server.url("/lib.zip")
                + "\",\"md5\":\"0123456789abcdef0123456789abcdef\",\"name\":\"lib20200101\",\"network_type\":\"0\"}";
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody(new String(AppSecretCipher.encryptBytes(KEY, answer.getBytes()))));
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("virus.lib"));
            zip.write("signatures".getBytes());
        }
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(new Buffer().write(zipBytes.toByteArray())));
        EngineConfig config = new EngineConfig(AppContextHolder.getContext());
        String libPath = config.getLocalLibPath();

        int state = new UpdateChecker().checkLibUpdate(new LocalUpdateCallback(false));

        assertEquals(-1, state);
        RecordedRequest check = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", check.getMethod());
        assertTrue(check.getPath().startsWith("/v1/security/upgrade?appkey="));
        assertEquals("/lib.zip", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals(libPath, config.getLocalLibPath());
        assertEquals("1", config.getLocalLibVersion());
    }
}
