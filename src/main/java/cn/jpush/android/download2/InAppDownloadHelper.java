/*
 * Forwards download task commands to the SDK's common service. buildServiceIntent looks up the
 * service class name and builds an explicit intent with action "a3" and a bundle holding the task
 * fields and the requested download action. On any failure it logs and returns null. Each of the
 * four task methods builds an intent with its own action string and starts the service only when
 * one was produced. This class holds no download state; each call sends the entry's current
 * fields.
 */
package cn.jpush.android.download2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.log.JLogger;
import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.report.EventReporter;
import cn.jpush.android.util.CommonServiceUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class InAppDownloadHelper {

    private static InAppDownloadHelper instance;

    public static InAppDownloadHelper getInstance() {
        if (instance == null) {
            synchronized (InAppDownloadHelper.class) {
                if (instance == null) {
                    instance = new InAppDownloadHelper();
                }
            }
        }
        return instance;
    }

    public Intent buildServiceIntent(Context context, DownloadEntry entry, String downloadAction) {
        Intent intent;
        try {
            String serviceCls = CommonServiceUtils.getCommonServiceClass(context);
            if (TextUtils.isEmpty(serviceCls)) {
                // When no class is configured, event 1256 is reported for the entry's message id
                // before returning null. A null entry would throw here instead, and the catch
                // would return null without that report.
                EventReporter.reportAction(context, entry.messageId, 1256, 0);
                JLogger.error("InAppDlManagerHelper", "not found commonServiceClass, download task error");
                return null;
            }
            intent = new Intent();
            // Class.forName throws if the named class cannot be found, and the catch below turns
            // that into a null intent.
            intent.setClass(context, Class.forName(serviceCls));
            intent.setAction("a3");
            Bundle bundle = new Bundle();
            bundle.putString("sdk_type", "JPUSH");
            bundle.putString("internal_action", "download_task");
            bundle.putString("download_action", downloadAction);
            bundle.putString("message_id", entry.messageId);
            bundle.putString("app_name", entry.appName);
            bundle.putString("app_icon", entry.appIcon);
            bundle.putString("app_pkg_name", entry.appPkgName);
            bundle.putString("download_url", entry.downloadUrl);
            bundle.putBoolean("swipe_cancel", entry.canSwipeCancel);
            bundle.putBoolean("use_range", entry.isUseRange);
            // The entry's status travels with every command, so the service sees the state the
            // caller holds at the moment of the call.
            bundle.putInt("download_status", entry.status);
            intent.putExtras(bundle);
        } catch (Throwable e) {
            intent = null;
            JLogger.error("InAppDlManagerHelper", "get common service intent error, " + e.getMessage());
        }
        return intent;
    }

    public void addDownloadTask(Context context, DownloadEntry entry) {
        JLogger.debug("InAppDlManagerHelper", "add download task to service");
        Intent intent = buildServiceIntent(context, entry, "download_add");
        if (intent != null) {
            // startService's result is ignored. A null intent means the command is dropped, with
            // only the log written while the intent was being built.
            context.startService(intent);
        }
    }

    public void pauseDownloadTask(Context context, DownloadEntry entry) {
        JLogger.debug("InAppDlManagerHelper", "pause download task to service");
        Intent intent = buildServiceIntent(context, entry, "download_pause");
        if (intent != null) {
            context.startService(intent);
        }
    }

    public void resumeDownloadTask(Context context, DownloadEntry entry) {
        JLogger.debug("InAppDlManagerHelper", "resume download task to service");
        Intent intent = buildServiceIntent(context, entry, "download_resume");
        if (intent != null) {
            context.startService(intent);
        }
    }

    public void cancelDownloadTask(Context context, DownloadEntry entry) {
        JLogger.debug("InAppDlManagerHelper", "cancel download task to service");
        Intent intent = buildServiceIntent(context, entry, "download_cancel");
        if (intent != null) {
            context.startService(intent);
        }
    }
}
