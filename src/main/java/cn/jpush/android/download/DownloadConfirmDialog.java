/*
 * Holds the texts, activity, context and entry for a download prompt; when run, it builds and
 * shows a non-cancelable AlertDialog on that activity. The negative button gets a
 * CancelClickListener, which only dismisses. The positive button gets a ConfirmClickListener,
 * which reads context and entry back from this object to start the download. As a Runnable it runs
 * on whichever thread the caller chooses, and Android dialogs must be shown from the activity's UI
 * thread.
 */
package cn.jpush.android.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
class DownloadConfirmDialog implements Runnable {
    final DownloadDialogHelper owner;
    final Activity activity;
    final String title;
    final String message;
    final String cancelText;
    final String confirmText;
    final Context context;
    final DownloadEntry entry;

    DownloadConfirmDialog(DownloadDialogHelper owner, Activity activity, String title, String message, String cancelText, String confirmText, Context context,
                          DownloadEntry entry) {
        this.owner = owner;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // 取消按钮事件监听
        builder.setNegativeButton(cancelText, new CancelClickListener(this));
        // 确认按钮事件监听
        builder.setPositiveButton(confirmText, new ConfirmClickListener(this));
        // 设置dialog属性, 是否需要手动点击取消确认按钮
        builder.setCancelable(false);
        builder.create().show();
    }
}
