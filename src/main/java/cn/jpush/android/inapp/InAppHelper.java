package cn.jpush.android.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.download.InAppDownloadTask;

import java.util.Locale;

/** Helpers of the in-app download prompt shown on a mobile network and of the in-app show limits. */
public class InAppHelper {
    /**
     * Asks on dialogContext (an activity), on the main thread, whether to download over the mobile network
     * (netType: the network's type): confirm starts the task, cancel cancels it.
     */
    public static void showDownloadPrompt(Context dialogContext, int netType, String messageId, InAppDownloadTask downloader) {
        boolean isChinese = Locale.getDefault().getLanguage().contains("zh");
        new Handler(Looper.getMainLooper()).post(new InAppHelper$1(dialogContext,
                isChinese ? "提示" : "Tip",
                isChinese ? "当前为非WiFi网络，是否使用移动数据下载？" : "You are not on Wi-Fi. Download over the mobile network?",
                isChinese ? "取消" : "Cancel", netType, dialogContext.getApplicationContext(), messageId, downloader,
                isChinese ? "已取消下载" : "Download canceled",
                isChinese ? "下载" : "Download",
                isChinese ? "开始下载" : "Download started"));
    }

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
