package cn.jpush.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.inapp.InAppDownloadManager;
import cn.jpush.android.service.JNotifyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadNotifierTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private View shown(int id) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(id);
        assertNotNull(n);
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private String text(View root, String idName) {
        return ((TextView) root.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName())))
                .getText().toString();
    }

    @Test
    public void downloadProgressShowsItsSizesInTheNotification() {
        DownloadEntry entry = DownloadEntry.builder().setMessageId("31").setAppName("Game")
                .setDownloadUrl("http://127.0.0.1/game.apk").setStatus(DownloadThread.STATE_DOWNLOADING).build();
        entry.totalLength = 25000;
        entry.currentLength = 10000;

        DownloadNotifier.getInstance().showNotification(app, entry, true);

        View root = shown(31);
        assertEquals("Game", text(root, "jad_desc"));
        assertEquals("9KB/24KB  ", text(root, "jad_download_size"));
        assertEquals("Pause", text(root, "jad_action"));
    }

    /** A download of an already-cached apk through the manager: its notification shows it finished. */
    private void finishDownload() throws Exception {
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        File apk = new File(app.getExternalFilesDir("JAdDownload"), "cached.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        DownloadEntry entry = DownloadEntry.builder().setMessageId("32").setAppName("Game")
                .setDownloadUrl("http://127.0.0.1/cached.apk").build();
        entry.totalLength = 2048;
        entry.setDownloadAbsFilePath(apk.getAbsolutePath());
        DownloadPathConfig.getInstance().saveDownloadEntries(app,
                new LinkedHashMap<>(Collections.singletonMap(entry.getKey(), entry)));

        InAppDownloadManager.getInstance().startDownload(app, entry);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }

    private void assertInstalls(Intent tap) {
        assertEquals(JNotifyActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(JNotifyActivity.class, tap).create();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cached.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void finishedDownloadNotificationInstallsTheFileOnTap() throws Exception {
        finishDownload();
        View root = shown(32);
        assertEquals("Install", text(root, "jad_action"));
        assertEquals("After downloading, click Install.", text(root, "jad_download_success_status"));

        root.findViewById(app.getResources().getIdentifier("jad_action", "id", app.getPackageName())).performClick();
        assertInstalls(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tapOnTheFinishedDownloadNotificationItselfInstallsTheFile() throws Exception {
        finishDownload();
        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(32);

        n.contentIntent.send();
        assertInstalls(shadowOf(app).getNextStartedActivity());
    }
}
