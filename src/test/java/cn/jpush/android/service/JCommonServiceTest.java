package cn.jpush.android.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.download.DownloadThread;
import cn.jpush.android.inapp.InAppDownloadManager;
import cn.jpush.android.local.JPushConstants;

import java.io.File;
import java.nio.file.Files;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JCommonServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        JPushConstants.mApplicationContext = null; // startDownload keeps the first app; the next test has its own
    }

    private interface Check {
        boolean done();
    }

    private void await(Check check) throws InterruptedException {
        for (int i = 0; i < 400 && !check.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.done());
    }

    /** Taps the notification's action button and delivers the service command it sends. */
    private void tapAction(String label) {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(41);
        View root = n.contentView.apply(app, new FrameLayout(app));
        TextView action = root.findViewById(app.getResources().getIdentifier("jad_action", "id", app.getPackageName()));
        assertEquals(label, action.getText().toString());
        action.performClick();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(JCommonService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(JCommonService.class, command).create().startCommand(0, 1);
    }

    @Test
    public void pauseButtonStopsTheDownloadAndResumeContinuesItFromItsOffset() throws Exception {
        byte[] apk = new byte[60000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(new Buffer().write(apk)));
        server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(new Buffer().write(apk))
                .throttleBody(2048, 50, TimeUnit.MILLISECONDS));
        final DownloadEntry entry = DownloadEntry.builder().setMessageId("41")
                .setDownloadUrl(server.url("/slow.apk").toString()).build();
        File file = new File(app.getCacheDir(), "slow.apk");
        entry.setDownloadAbsFilePath(file.getAbsolutePath());

        InAppDownloadManager.getInstance().startDownload(app, entry);
        await(() -> entry.currentLength > 0);
        tapAction("Pause");
        await(() -> entry.status == DownloadThread.STATE_PAUSED);
        int offset = entry.currentLength;
        Thread.sleep(400);
        assertEquals(offset, entry.currentLength);
        assertTrue(offset < apk.length);

        tapAction("Resume");
        // Not through await: the main looper would hand the file to the installer, which fills FileProvider's
        // static cache with this test's folders.
        for (int i = 0; i < 400 && entry.status != DownloadThread.STATE_COMPLETED; i++) {
            Thread.sleep(25);
        }
        assertEquals(DownloadThread.STATE_COMPLETED, entry.status);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(2, server.getRequestCount());
    }
}
