package com.alberio.apm.agent.impl.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.alberio.apm.ApmRecords;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import cn.jpush.android.net.HttpRequester;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WsURLConnectionInstrumentationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApmRecords.collect(context);
    }

    @After
    public void tearDown() throws Exception {
        ApmRecords.stop();
        server.shutdown();
    }

    @Test
    public void requestIsRecordedWhenItsResponseIsRead() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setHeadersDelay(150, TimeUnit.MILLISECONDS)
                .setBody("hello"));
        String url = server.url("/report").toString();

        assertEquals("hello", HttpRequester.post(url, "{}", 5000));

        List<String> records = ApmRecords.records(context, "HTTP", url);
        assertEquals(1, records.size());
        JSONObject record = new JSONObject(records.get(0));
        assertEquals("POST", record.getString("method"));
        assertEquals(200, record.getInt("statusCode"));
        assertEquals(5, record.getLong("transferSize"));
        assertTrue(record.getLong("duration") >= 150);
    }

    @Test
    public void failedAnswerIsRecordedWithItsCodeAndHttpsStaysHttps() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setResponseCode(404));
        String url = server.url("/missing").toString();
        try {
            HttpRequester.request(url, 1, 5000);
            fail("404 taken as an answer");
        } catch (IOException expected) {
        }
        JSONObject record = new JSONObject(ApmRecords.records(context, "HTTP", url).get(0));
        assertEquals("GET", record.getString("method"));
        assertEquals(404, record.getInt("statusCode"));

        HttpsURLConnection https = (HttpsURLConnection) new URL("https://127.0.0.1:1/").openConnection();
        HttpsURLConnection wrapped = (HttpsURLConnection) WsURLConnectionInstrumentation.openConnection(https);
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        wrapped.setSSLSocketFactory(factory);
        assertSame(factory, https.getSSLSocketFactory());
    }
}
