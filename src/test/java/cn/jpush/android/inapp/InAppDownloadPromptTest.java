package cn.jpush.android.inapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.download.DownloadThread;
import cn.jpush.android.local.JPushConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppDownloadPromptTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] apk = "apk bytes over a mobile network".getBytes();
    private DownloadEntry entry;
    private File file;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(new Buffer().write(apk))
                    .setHeadersDelay(300, TimeUnit.MILLISECONDS));
        }
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        file = new File(app.getCacheDir(), "prompt.apk");
        entry = DownloadEntry.builder().setMessageId("m-3").setDownloadUrl(server.url("/prompt.apk").toString()).build();
        entry.setDownloadAbsFilePath(file.getAbsolutePath());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        JPushConstants.mApplicationContext = null; // startDownload keeps the first app; the next test has its own
    }

    /**
     * Starts the download from an activity on the mobile network and answers the prompt it shows. The server answers
     * late and the main looper is not run again: the installer would fill FileProvider's static cache with this
     * test's folders.
     */
    private void startAndAnswer(int button) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InAppDownloadManager.getInstance().startDownload(activity, entry);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals(0, server.getRequestCount());
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmOnMobileNetworkStartsTheDownloadAndShowsTheTip() throws Exception {
        startAndAnswer(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 400 && entry.status != DownloadThread.STATE_COMPLETED; i++) {
            Thread.sleep(25);
        }
        assertEquals(DownloadThread.STATE_COMPLETED, entry.status);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void cancelOnMobileNetworkDownloadsNothing() throws Exception {
        startAndAnswer(AlertDialog.BUTTON_NEGATIVE);

        assertEquals("Download canceled", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());
    }
}
