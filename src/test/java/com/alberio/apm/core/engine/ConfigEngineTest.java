package com.alberio.apm.core.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.alberio.apm.core.config.ApmConstants;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.muf.utils.CryptoUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigEngineTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void configComesFromServerNamedInConfFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApmManager.getInstance().application = app;
        File conf = new File(Environment.getExternalStorageDirectory(), "alberio_apm.conf");
        conf.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(conf);
        writer.write("masp_config_url=" + server.url("/apm/config") + "\nreport_server_url=http://127.0.0.1:1/up\n");
        writer.close();
        String config = new JSONObject().put("enableSDK", true).put("moduleStatus", "1100000")
                .put("logPolicy", new JSONObject().put("userPer", 50)).toString();
        String answer = new JSONObject().put("code", 0).put("md5", "m1").put("configuration", config).toString();
        server.enqueue(new MockResponse().setHeader("Connection", "close")
                .setBody(CryptoUtils.encrypt(answer, ApmConstants.SECRET_KEY)));

        final BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        ConfigEngine engine = ConfigEngine.getInstance();
        engine.addListener(new ConfigEngine.ConfigListener() {
            @Override
            public void onConfigLoaded() {
                results.offer("loaded");
            }

            @Override
            public void onConfigFailed(String msg) {
                results.offer("failed " + msg);
            }
        });
        engine.refreshConfig(app);

        assertEquals("loaded", results.poll(10, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/apm/config", request.getPath());
        assertEquals(app.getPackageName(), new JSONObject(request.getBody().readUtf8()).getString("packageName"));
        MaspConfig loaded = engine.getConfig();
        assertTrue(loaded.enabled);
        assertEquals("1100000", loaded.token);
        assertEquals(50, loaded.uploadConfig.maxRecords);
        assertEquals("http://127.0.0.1:1/up", engine.getReportServerUrl());
    }
}
