package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import static org.junit.Assert.assertEquals;

import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;
import com.alberio.apm.core.config2.MaspConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WsOkHttp3InstrumentationTest {

    @Test
    public void instrumentedClientWorksAsGivenWhileCollecting() throws Exception {
        WsHttpCollectEngine.getInstance().start(new MaspConfig());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("hello"));
        server.start();
        try {
            OkHttpClient client = WsOkHttp3Instrumentation.build(new OkHttpClient.Builder());
            try (Response response = client.newCall(new Request.Builder().url(server.url("/a")).build()).execute()) {
                assertEquals(200, response.code());
                assertEquals("hello", response.body().string());
            }
        } finally {
            WsHttpCollectEngine.getInstance().stop();
            server.shutdown();
        }
    }
}
