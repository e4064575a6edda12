package com.alberio.muf.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.auth.MufEngine;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportQueueTest {
    private MockWebServer server;
    private File log;

    @Before
    public void setUp() throws Exception {
        MUFEngine.getInstance(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        log = File.createTempFile("kit", ".log");
        FileWriter writer = new FileWriter(log);
        writer.write("log line");
        writer.close();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void tick(ReportQueue queue) {
        for (int i = 0; i < queue.interval; i++) {
            queue.update();
        }
    }

    private static void awaitIdle(ReportQueue queue) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (queue.sending && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
    }

    @Test
    public void queuedItemIsPersistedAndPostedAsMultipart() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody("ok"));
        LowReportQueue queue = new LowReportQueue();
        int before = queue.queue.size();
        assertTrue(queue.addReportFile(server.url("/upload").toString(), log.getPath(), false,
                new JSONObject().put("type", "muf-test")));
        List<String> saved = MufEngine.getUserData().getReportList();
        assertEquals(before + 1, saved.size());
        queue.queue.subList(0, before).clear();

        tick(queue);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"type\"") && body.contains("muf-test"));
        assertTrue(body.contains("filename=\"" + log.getName()));
        awaitIdle(queue);
        assertTrue(queue.queue.isEmpty());
    }

    @Test
    public void uploadAnsweredCreatedLeavesQueue() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setResponseCode(201).setBody("ok"));
        LowReportQueue queue = new LowReportQueue();
        queue.queue.clear();
        assertTrue(queue.addReportFile(server.url("/upload").toString(), log.getPath(), false,
                new JSONObject().put("type", "muf-test")));

        tick(queue);
        server.takeRequest(5, TimeUnit.SECONDS);
        awaitIdle(queue);

        assertTrue(queue.queue.isEmpty());
    }

    @Test
    public void failedUploadStaysQueuedWithRetryCount() throws Exception {
        server.enqueue(new MockResponse().setHeader("Connection", "close").setResponseCode(500));
        LowReportQueue queue = new LowReportQueue();
        queue.queue.clear();
        assertTrue(queue.addReportFile(server.url("/upload").toString(), log.getPath(), false,
                new JSONObject().put("type", "muf-test")));
        assertFalse(queue.addReportFile("", log.getPath(), false, new JSONObject()));

        tick(queue);
        server.takeRequest(5, TimeUnit.SECONDS);
        awaitIdle(queue);

        assertEquals(1, queue.queue.size());
        assertEquals(1, ReportItem.parse(queue.queue.get(0)).count);
    }
}
