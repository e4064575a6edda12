package com.alberio.apm.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alberio.apm.core.net.metrics.CollectBean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private static final class Result implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
        Response2 response;
        IOException error;
        CollectBean bean;

        @Override
        public void onResponse(Call call, Response2 response) {
            this.response = response;
            bean = call.getCollectBean();
            done.countDown();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            error = e;
            bean = call.getCollectBean();
            done.countDown();
        }
    }

    private static Result run(String url) throws Exception {
        Result result = new Result();
        HttpClient client = new HttpClient.ProbeEngineBuilder().build();
        CallFactory.newCall(client, new Request2.RequestBuilder().url(url).build()).enqueue(result);
        result.done.await(10, TimeUnit.SECONDS);
        client.probeEngine.shutdown();
        return result;
    }

    @Test
    public void getReadsStatusAndBodyFromServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Connection", "close").setResponseCode(404).setBody("missing"));
        server.start();
        try {
            Result result = run(server.url("/probe?x=1").toString());

            assertNull(result.error);
            assertEquals(404, result.response.code);
            assertEquals(7, result.response.contentLength);
            assertEquals(404, result.bean.status);
            assertEquals(5, result.bean.code);
            RecordedRequest request = server.takeRequest();
            assertEquals("GET /probe?x=1 HTTP/1.1", request.getRequestLine());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void chunkedBodyIsCountedOnce() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Connection", "close").setChunkedBody("hello", 5)
                .setHeader("Transfer-Encoding", "chunked"));
        server.start();
        try {
            Result result = run(server.url("/probe").toString());

            assertNull(result.error);
            assertEquals(200, result.response.code);
            // the chunked body as sent: "5\r\nhello\r\n0\r\n\r\n"
            assertEquals(15, result.response.contentLength);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void refusedConnectionFailsAsIoError() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        server.shutdown();

        Result result = run(url);

        assertEquals(CollectBean.CODE_IO_ERROR, result.bean.code);
        assertEquals(-1, result.bean.status);
        assertEquals(true, result.error != null);
    }
}
