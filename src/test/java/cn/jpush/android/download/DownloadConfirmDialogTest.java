package cn.jpush.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import cn.jpush.android.local.JPushConstants;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadConfirmDialogTest {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private final MockWebServer server = new MockWebServer();

    /** Statics that keep an earlier test's app and folders (FileProvider's roots, the SDK's context). */
    @Before
    public void forgetEarlierApp() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        JPushConstants.mApplicationContext = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void confirmDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        byte[] apk = new byte[4096];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setHeader("Connection", "close").setBody(new Buffer().write(apk)));
        }
        Application app = RuntimeEnvironment.getApplication();
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType(APK_TYPE);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        DownloadEntry entry = DownloadEntry.builder().setMessageId("m-9")
                .setDownloadUrl(server.url("/game.apk").toString()).build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        new DownloadDialogHelper().showConfirmDialog(activity, entry);
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        main.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent install = null;
        for (int i = 0; i < 20 && install == null; i++) {
            main.idle();
            install = shadowOf(app).getNextStartedActivity();
            if (install == null) {
                main.poll(1000);
            }
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        File file = new File(entry.getDownloadAbsFilePath());
        assertEquals(new File(app.getExternalFilesDir("JAdDownload"), file.getName()), file);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
