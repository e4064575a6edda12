package cn.jpush.android.inapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.download.InAppDownloadTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppDownloadPromptTest {
    private final MockWebServer server = new MockWebServer();
    private final HandlerThread updates = new HandlerThread("prompt-test");

    @After
    public void tearDown() throws Exception {
        updates.quit();
        server.shutdown();
    }

    @Test
    public void confirmOnMobileNetworkStartsTheDownloadAndShowsTheTip() throws Exception {
        byte[] apk = "apk bytes over a mobile network".getBytes("UTF-8");
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(new Buffer().write(apk)));
        }
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "prompt.apk");
        DownloadEntry entry = DownloadEntry.builder().setMessageId("m-3")
                .setDownloadUrl(server.url("/prompt.apk").toString()).build();
        entry.setDownloadAbsFilePath(file.getAbsolutePath());
        final CountDownLatch completed = new CountDownLatch(1);
        updates.start();
        InAppDownloadTask task = new InAppDownloadTask(app, entry, new Handler(updates.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    completed.countDown();
                }
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new InAppHelper$1(activity, "Download", "Not on wifi, download anyway?", "Later", 1, app, "m-3", task,
                "Download cancelled", "Download", "Download started").run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        assertTrue(completed.await(20, TimeUnit.SECONDS));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
