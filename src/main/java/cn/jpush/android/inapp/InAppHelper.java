package cn.jpush.android.inapp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.download.InAppDownloadTask;

/** Helpers of the in-app download prompt shown on a mobile network. */
public class InAppHelper {
    /** The user's answer to the prompt: cancel drops the download, confirm starts it. */
    static void access$4600(Context context, InAppDownloadTask downloader, boolean canceled) {
        if (downloader == null) {
            return;
        }
        if (canceled) {
            downloader.cancel();
        } else {
            downloader.start();
        }
    }

    static void showTip(Context context, String tip) {
        if (context != null && !TextUtils.isEmpty(tip)) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
