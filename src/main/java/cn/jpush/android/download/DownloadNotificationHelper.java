/*
 * Builds the custom RemoteViews for an in-app download notification, using a layout and view ids
 * looked up by name in the host app's resources, and wires its one action button to the step that
 * fits the entry's status. Pause and resume go through service PendingIntents built by
 * InAppDownloadHelper. Install and open go through JNotifyActivity with a serialized
 * NotifyMessage. Labels are chosen in Chinese or English from the default locale, and
 * buildProgressText formats the byte counts for the downloading states.
 */
package cn.jpush.android.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.jpush.android.data.NotifyMessage;
import cn.jpush.android.format.SizeFormatter;
import cn.jpush.android.icon.LargeIcon;
import cn.jpush.android.download2.InAppDownloadHelper;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.service.JNotifyActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Locale;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class DownloadNotificationHelper {
    /**
     * getIdentifier returns 0 when no resource has this name in the host package, which callers
     * treat as missing via their <= 0 checks.
     */
    private static int getResourceId(Context context, String name, String type) {
        String pkgName = context.getPackageName();
        return context.getResources().getIdentifier(name, type, pkgName);
    }

    /**
     * Sets serviceAction on the passed message itself before serializing it into msg_data, so the
     * caller's object is changed; with a null message the intent carries no payload.
     */
    public static Intent createActionIntent(Context context, String action, String serviceAction, NotifyMessage notifyMessage) {
        Intent intent = new Intent(action);
        intent.setClass(context, JNotifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (notifyMessage != null) {
            notifyMessage.serviceAction = serviceAction;
            intent.putExtra("msg_data", notifyMessage.serialize());
        }
        return intent;
    }

    /**
     * Returns a RemoteViews typed as Object, or null when the layout or any of the ten required
     * view ids is missing, so callers must handle null.
     */
    public static Object buildDownloadRemoteViews(Context context, DownloadEntry entry, LargeIcon largeIcon) {
        int notifyViewLayoutId = getResourceId(context, "push_download_notification_layout", "layout");
        if (notifyViewLayoutId <= 0) {
            JLogger.fatal("JDlNotifyHelper", "buildDiyRemoteView failed, because not find push_download_notification_layout.xml");
            return null;
        }
        int rootViewId = getResourceId(context, "jad_root_view", "id");
        int iconId = getResourceId(context, "jad_icon", "id");
        int descId = getResourceId(context, "jad_desc", "id");
        int downloadSuccessId = getResourceId(context, "jad_download_success", "id");
        int downloadingSuccessSizeId = getResourceId(context, "download_success_size", "id");
        int downloadingSuccessStatusId = getResourceId(context, "jad_download_success_status", "id");
        int downloadingId = getResourceId(context, "jad_download_text", "id");
        int downloadingSizeId = getResourceId(context, "jad_download_size", "id");
        int downloadingStatusId = getResourceId(context, "jad_download_status", "id");
        int actionId = getResourceId(context, "jad_action", "id");
        if (rootViewId <= 0 || iconId <= 0 || descId <= 0 || downloadSuccessId <= 0 || downloadingSuccessStatusId <= 0 || downloadingSuccessSizeId <= 0 || downloadingId <= 0 || downloadingSizeId <= 0 || downloadingStatusId <= 0 || actionId <= 0) {
            JLogger.fatal("JDlNotifyHelper", "buildDiyRemoteView failed, because not find some view in jad_download_notification_layout.xml");
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), notifyViewLayoutId);
        PendingIntent btnIntent = null;
        // The icon is applied only when loadState is 0. Type 102 is cast to
        // android.graphics.drawable.Icon and type 100 is used as a bitmap, both only on API 23+.
        // Any failure leaves the layout's default icon, and the rest of the view is still built.
        if (largeIcon != null && largeIcon.getLoadState() == 0) {
            try {
                int largeIconType = largeIcon.getIconType();
                if (largeIconType == 102) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        remoteViews.setInt(iconId, "setBackgroundColor", 0);
                        remoteViews.setImageViewIcon(iconId, (Icon) largeIcon.getIcon());
                    }
                } else if (largeIconType == 100 && Build.VERSION.SDK_INT >= 23) {
                    remoteViews.setInt(iconId, "setBackgroundColor", 0);
                    remoteViews.setImageViewBitmap(iconId, largeIcon.getBitmap());
                }
            } catch (Throwable th) {
                JLogger.error("JDlNotifyHelper", "buildDiyRemoteView set large icon failed, " + th.getMessage());
            }
        }
        String desc = !TextUtils.isEmpty(entry.description) ? entry.description : entry.getDisplayName();
        remoteViews.setTextViewText(descId, desc);
        boolean isChinese = Locale.getDefault().getLanguage().contains("zh");
        // Defaults are the downloading state with a Pause label; the switch below overrides them
        // per status, and a status not listed keeps these defaults with no click action.
        remoteViews.setViewVisibility(downloadingId, View.VISIBLE);
        remoteViews.setViewVisibility(downloadingStatusId, View.VISIBLE);
        remoteViews.setViewVisibility(downloadSuccessId, View.GONE);
        remoteViews.setTextViewText(actionId, isChinese ? "暂停" : "Pause");
        remoteViews.setTextViewText(downloadingStatusId, isChinese ? "下载中" : "Downloading");
        NotifyMessage notifyMessage = new NotifyMessage();
        // The install and open actions identify the download only by this key.
        notifyMessage.downloadKey = entry.getKey();
        switch (entry.status) {
            case 1:
            case 4:
                remoteViews.setTextViewText(actionId, isChinese ? "继续" : "Resume");
                remoteViews.setTextViewText(downloadingStatusId, isChinese ? "暂停中" : "Pause");
                Intent resumeIntent = InAppDownloadHelper.getInstance().buildServiceIntent(context, entry, "download_resume");
                // buildServiceIntent may return null, in which case the button gets no click
                // intent.
                btnIntent = resumeIntent != null ? PendingIntent.getService(context, 0, resumeIntent, 335544320) : null;
                break;
            case 3:
            case 5:
                // Byte progress is shown only in the active states 3 and 5; the paused states keep
                // the layout's own size text.
                remoteViews.setTextViewText(downloadingSizeId, buildProgressText(entry));
                Intent pauseIntent = InAppDownloadHelper.getInstance().buildServiceIntent(context, entry, "download_pause");
                btnIntent = pauseIntent != null ? PendingIntent.getService(context, 0, pauseIntent, 335544320) : null;
                break;
            case 7:
                remoteViews.setViewVisibility(downloadingId, View.GONE);
                remoteViews.setViewVisibility(downloadingStatusId, View.GONE);
                remoteViews.setViewVisibility(downloadSuccessId, View.VISIBLE);
                remoteViews.setTextViewText(actionId, isChinese ? "安装" : "Install");
                remoteViews.setTextViewText(downloadingSuccessSizeId, SizeFormatter.format(entry.totalLength));
                remoteViews.setTextViewText(downloadingSuccessStatusId, isChinese ? "下载完成，点击安装。" : "After downloading, click Install.");
                Intent installIntent = createActionIntent(context, "download_notify_action", "download_internal_install", notifyMessage);
                // The current time, truncated to int, serves as the request code, so each build
                // gets its own request code instead of reusing one.
                btnIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), installIntent, 1140850688);
                break;
            case 9:
                remoteViews.setViewVisibility(downloadingId, View.GONE);
                remoteViews.setViewVisibility(downloadingStatusId, View.GONE);
                // Unlike status 7, the size line is also hidden, leaving only the open prompt.
                remoteViews.setViewVisibility(downloadingSuccessSizeId, View.GONE);
                remoteViews.setViewVisibility(downloadSuccessId, View.VISIBLE);
                remoteViews.setTextViewText(actionId, isChinese ? "打开" : "Open");
                remoteViews.setTextViewText(downloadingSuccessStatusId, isChinese ? "安装完成，点击打开。" : "After install, click Open.");
                Intent openIntent = createActionIntent(context, "download_notify_action", "download_internal_open", notifyMessage);
                btnIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), openIntent, 1140850688);
                break;
        }
        if (btnIntent != null) {
            remoteViews.setOnClickPendingIntent(actionId, btnIntent);
        }
        return remoteViews;
    }

    /**
     * Returns the plain Downloading label while currentLength is 0 or less. Otherwise both counts
     * use one unit chosen by total size, with truncating division: a total of 3,000,000 with
     * 1,500,000 done gives "1464KB/2929KB", and a total of 20,971,520 with 10,000,000 done gives
     * "9MB/20MB". The string ends with two spaces.
     */
    private static String buildProgressText(DownloadEntry entry) {
        String unit;
        int fileSize = entry.totalLength;
        int completeSize = entry.currentLength;
        boolean isChinese = Locale.getDefault().getLanguage().contains("zh");
        String progressText = isChinese ? "下载中" : "Downloading";
        if (completeSize > 0) {
            int totalValue = fileSize / 1048576;
            int completeValue = completeSize / 1048576;
            // Files under 5 MB are shown in KB
            if (fileSize < 5242880) {
                unit = "KB";
                totalValue = fileSize / 1024;
                completeValue = completeSize / 1024;
            } else {
                unit = "MB";
            }
            progressText = completeValue + unit + "/" + totalValue + unit + "  ";
        }
        return progressText;
    }
}
