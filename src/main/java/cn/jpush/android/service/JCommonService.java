package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.download.InAppDownloadTask;
import cn.jpush.android.inapp.InAppDownloadManager;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.util.AppUtils;

/**
 * The app's common service (action cn.jiguang.user.service.action): carries out the download commands that
 * InAppDownloadHelper sends ("download_task") on the running task of the named download.
 */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "download_task".equals(intent.getStringExtra("internal_action"))) {
            String action = intent.getStringExtra("download_action");
            String url = intent.getStringExtra("download_url");
            InAppDownloadTask task = url == null ? null : InAppDownloadManager.getInstance().getRunningTask(AppUtils.md5(url));
            JLogger.d("JCommonService", "download action: " + action + ", running task: " + (task != null));
            if (task != null) {
                if ("download_pause".equals(action)) {
                    task.pause();
                } else if ("download_resume".equals(action)) {
                    task.resume();
                } else if ("download_cancel".equals(action)) {
                    task.cancel();
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
