package cn.jpush.android.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/** Owner of the download confirm dialog (DownloadConfirmDialog): its confirm starts the download. */
public class DownloadDialogHelper {
    /** Asks on the activity, on the main thread, whether to download the entry's app. */
    public void showConfirmDialog(Activity activity, DownloadEntry entry) {
        boolean isChinese = Locale.getDefault().getLanguage().contains("zh");
        new Handler(Looper.getMainLooper()).post(new DownloadConfirmDialog(this, activity,
                isChinese ? "下载" : "Download",
                (isChinese ? "是否下载 " : "Download ") + entry.getDisplayName() + "?",
                isChinese ? "取消" : "Cancel",
                isChinese ? "下载" : "Download", activity, entry));
    }
}
