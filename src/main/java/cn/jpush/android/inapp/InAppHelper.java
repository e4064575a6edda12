package cn.jpush.android.inapp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.download.InAppDownloadTask;

/** Helpers of the in-app download prompt shown on a mobile network and of the in-app show limits. */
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

    /** App-wide show limit: 0 = may show, -1 = today's count reached, -2 = too soon after the last show, -3 = store error. */
    static int checkAppKeyLimit(Context context, int maxCount, long timeGap) {
        return checkLimit(context, InAppShowStore.APP_KEY, maxCount, timeGap);
    }

    /** The same limit for one ad position. */
    static int checkPositionLimit(Context context, String position, int maxCount, long timeGap) {
        return checkLimit(context, position, maxCount, timeGap);
    }

    private static int checkLimit(Context context, String key, int maxCount, long timeGap) {
        try {
            if (maxCount > 0 && InAppShowStore.getTodayCount(context, key) >= maxCount) {
                return -1;
            }
            if (timeGap > 0 && System.currentTimeMillis() - InAppShowStore.getLastShowTime(context, key) < timeGap) {
                return -2;
            }
            return 0;
        } catch (Throwable e) {
            return -3;
        }
    }

    static void showTip(Context context, String tip) {
        if (context != null && !TextUtils.isEmpty(tip)) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
