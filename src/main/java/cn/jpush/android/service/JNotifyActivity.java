package cn.jpush.android.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.data.NotifyMessage;
import cn.jpush.android.download.ApkInstaller;
import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.download.DownloadPathConfig;
import cn.jpush.android.download.DownloadThread;
import cn.jpush.android.download2.InAppDownloadHelper;
import cn.jpush.android.log.JLogger;

/** Carries out the action of a tapped download notification ("msg_data") and closes. */
public class JNotifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifyMessage msg = NotifyMessage.parse(getIntent().getStringExtra("msg_data"));
        if (msg != null) {
            handle(msg);
        }
        finish();
    }

    private void handle(NotifyMessage msg) {
        DownloadEntry entry = msg.downloadKey != null
                ? DownloadPathConfig.getInstance().loadDownloadEntries(this).get(msg.downloadKey)
                : msg.downloadInfo != null ? DownloadEntry.fromJson(msg.downloadInfo) : null;
        JLogger.d("JNotifyActivity", "action: " + msg.serviceAction + ", entry: " + entry);
        if (entry == null) {
            return;
        }
        if ("download_internal_install".equals(msg.serviceAction) || ("download_internal_click".equals(msg.serviceAction)
                && entry.status == DownloadThread.STATE_COMPLETED)) {
            ApkInstaller.installApk(this, entry.getDownloadAbsFilePath(), entry.messageId);
        } else if ("download_internal_open".equals(msg.serviceAction)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(entry.appPkgName);
            if (launch != null) {
                startActivity(launch);
            }
        } else if ("download_internal_cancel".equals(msg.serviceAction)) {
            InAppDownloadHelper.getInstance().cancelDownloadTask(this, entry);
        }
    }
}
