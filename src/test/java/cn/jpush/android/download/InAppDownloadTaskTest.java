package cn.jpush.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSink;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppDownloadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final CountDownLatch finished = new CountDownLatch(1);
    private HandlerThread handlerThread;
    private Handler handler;
    private volatile int lastCode = -1;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        server.start();
        apk = new byte[25000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        handlerThread = new HandlerThread("dl-test");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4 || msg.what == 5) {
                    lastCode = msg.what;
                    finished.countDown();
                }
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        handlerThread.quit();
        server.shutdown();
    }

    private MockResponse body(int code, byte[] bytes) {
        return new MockResponse().setResponseCode(code).setHeader("Connection", "close")
                .setHeader("Accept-Ranges", "bytes").setBody(new Buffer().write(bytes));
    }

    private DownloadEntry entry(String path, File file) {
        DownloadEntry entry = DownloadEntry.builder().setMessageId("m-1")
                .setDownloadUrl(server.url(path).toString()).setUseRange(true).build();
        entry.setDownloadAbsFilePath(file.getAbsolutePath());
        return entry;
    }

    @Test
    public void fetchesTheLengthThenDownloadsTheWholeFile() throws Exception {
        server.enqueue(body(200, apk));
        server.enqueue(body(200, apk));
        File file = new File(context.getCacheDir(), "whole.apk");
        DownloadEntry entry = entry("/ads/whole.apk", file);

        new InAppDownloadTask(context, entry, handler).start();

        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertEquals(4, lastCode);
        assertEquals(apk.length, entry.totalLength);
        assertEquals(100, entry.percent);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("bytes=0-" + apk.length, server.takeRequest(5, TimeUnit.SECONDS).getHeader("Range"));
    }

    @Test
    public void resumedDownloadAsksFromItsOffsetAndCompletesTheFile() throws Exception {
        int offset = 10000;
        File file = new File(context.getCacheDir(), "resumed.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk, 0, offset);
        }
        server.enqueue(body(206, Arrays.copyOfRange(apk, offset, apk.length)));
        DownloadEntry entry = entry("/ads/resumed.apk", file);
        entry.totalLength = apk.length;
        entry.isSupportRange = true;
        entry.currentLength = offset;

        new InAppDownloadTask(context, entry, handler).start();

        assertTrue(finished.await(20, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("bytes=" + offset + "-" + apk.length, request.getHeader("Range"));
        assertEquals(4, lastCode);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void savesThePlainApkWhenTheServerCompressesForAClientThatAsksForGzip() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String accept = request.getHeader("Accept-Encoding");
                if (accept == null || !accept.contains("gzip")) {
                    return body(200, apk);
                }
                Buffer gzipped = new Buffer();
                try (okio.BufferedSink sink = Okio.buffer(new GzipSink(gzipped))) {
                    sink.write(apk);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                return body(200, new byte[0]).setHeader("Content-Encoding", "gzip").setBody(gzipped);
            }
        });
        File file = new File(context.getCacheDir(), "gzip.apk");
        DownloadEntry entry = entry("/ads/gzip.apk", file);
        entry.totalLength = apk.length;

        new InAppDownloadTask(context, entry, handler).start();

        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void resumeAfterAPauseDuringTheLengthFetchStartsTheDownload() throws Exception {
        final ConcurrentLinkedQueue<Integer> codes = new ConcurrentLinkedQueue<>();
        Handler recording = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
                handler.handleMessage(msg);
            }
        };
        // the length fetch is still under way when the user pauses, and ends without a length
        server.enqueue(body(503, new byte[0]).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        server.enqueue(body(200, apk));
        server.enqueue(body(200, apk));
        File file = new File(context.getCacheDir(), "paused.apk");
        DownloadEntry entry = entry("/ads/paused.apk", file);
        InAppDownloadTask task = new InAppDownloadTask(context, entry, recording);

        task.start();
        task.pause();
        for (int i = 0; i < 200 && !codes.contains(7); i++) {
            Thread.sleep(25);
        }
        assertEquals(DownloadThread.STATE_PAUSED, entry.status);
        // the fetch thread ends after its callback
        for (int i = 0; i < 200 && ReflectionHelpers.<ContentLengthFetcher>getField(task, "contentLengthFetcher").isRunning(); i++) {
            Thread.sleep(25);
        }
        task.resume();

        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertEquals(4, lastCode);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
