package cn.jpush.android.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.download.ApkInstaller;
import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.download.DownloadNotifier;
import cn.jpush.android.download.DownloadThread;
import cn.jpush.android.download.InAppDownloadTask;
import cn.jpush.android.local.JPushConstants;

/** Starts confirmed in-app downloads, shows their progress as a notification and hands each finished file to the installer. */
public class InAppDownloadManager {
    /** InAppDownloadTask's update codes: download completed, file already downloaded. */
    private static final int COMPLETED = 4;
    private static final int ALREADY_DOWNLOADED = 9;

    private static volatile InAppDownloadManager instance;

    public static InAppDownloadManager getInstance() {
        if (instance == null) {
            synchronized (InAppDownloadManager.class) {
                if (instance == null) {
                    instance = new InAppDownloadManager();
                }
            }
        }
        return instance;
    }

    public void startDownload(final Context context, final DownloadEntry entry) {
        if (JPushConstants.mApplicationContext == null) {
            JPushConstants.mApplicationContext = context.getApplicationContext();
        }
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (entry.status == DownloadThread.STATE_CANCELED || entry.status == DownloadThread.STATE_ERROR) {
                    DownloadNotifier.getInstance().cancelNotification(context, entry);
                } else {
                    DownloadNotifier.getInstance().showNotification(context, entry, false);
                }
                if (msg.what == COMPLETED || msg.what == ALREADY_DOWNLOADED) {
                    ApkInstaller.installApk(context, entry.getDownloadAbsFilePath(), entry.messageId);
                }
            }
        };
        new InAppDownloadTask(context, entry, handler).start();
    }
}
