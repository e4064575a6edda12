package cn.jpush.android.inapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.download.ApkInstaller;
import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.download.DownloadNotifier;
import cn.jpush.android.download.DownloadThread;
import cn.jpush.android.download.InAppDownloadTask;
import cn.jpush.android.local.JPushConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts confirmed in-app downloads (started from an activity on a mobile network: after the user's answer to
 * InAppHelper's prompt), shows their progress as a notification, keeps each running task for the notification's
 * buttons and hands each finished file to the installer.
 */
public class InAppDownloadManager {
    /** InAppDownloadTask's update codes: download completed, file already downloaded. */
    private static final int COMPLETED = 4;
    private static final int ALREADY_DOWNLOADED = 9;

    private static volatile InAppDownloadManager instance;
    private final Map<String, InAppDownloadTask> runningTasks = new ConcurrentHashMap<>();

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
                if (msg.what == COMPLETED || msg.what == ALREADY_DOWNLOADED
                        || entry.status == DownloadThread.STATE_CANCELED || entry.status == DownloadThread.STATE_ERROR) {
                    runningTasks.remove(entry.getKey());
                }
                if (msg.what == COMPLETED || msg.what == ALREADY_DOWNLOADED) {
                    ApkInstaller.installApk(context, entry.getDownloadAbsFilePath(), entry.messageId);
                }
            }
        };
        InAppDownloadTask task = new InAppDownloadTask(context, entry, handler);
        runningTasks.put(entry.getKey(), task);
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (context instanceof Activity && network != null && network.isConnected()
                && network.getType() == ConnectivityManager.TYPE_MOBILE) {
            InAppHelper.showDownloadPrompt(context, network.getType(), entry.messageId, task);
        } else {
            task.start();
        }
    }

    /** The task of the download with this key (DownloadEntry.getKey()) until it completes, fails or is canceled. */
    public InAppDownloadTask getRunningTask(String key) {
        return key == null ? null : runningTasks.get(key);
    }
}
