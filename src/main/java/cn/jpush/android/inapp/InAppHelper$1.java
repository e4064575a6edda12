/*
 * A Runnable that builds and shows a two-button AlertDialog from values captured when it was
 * created. dialogContext hosts the dialog and the tips. context, messageId and downloader are
 * handed to the button listeners for reporting and for access$4600. The negative button goes to
 * InAppHelper$1$1 and the positive button to InAppHelper$1$2. Because it creates and shows a
 * dialog, run must execute on the main thread.
 */
package cn.jpush.android.inapp;

import android.app.AlertDialog;
import android.content.Context;

import cn.jpush.android.download.InAppDownloadTask;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
final class InAppHelper$1 implements Runnable {
    final /* synthetic */ int netType;
    final /* synthetic */ Context context;
    final /* synthetic */ String messageId;
    final /* synthetic */ InAppDownloadTask downloader;
    final /* synthetic */ Context dialogContext;
    final /* synthetic */ String title;
    final /* synthetic */ String message;
    final /* synthetic */ String negativeText;
    final /* synthetic */ String cancelTip;
    final /* synthetic */ String positiveText;
    final /* synthetic */ String confirmTip;

    InAppHelper$1(Context dialogContext, String title, String message, String negativeText, int netType, Context context, String messageId, InAppDownloadTask downloader, String cancelTip, String positiveText, String confirmTip) {
        this.dialogContext = dialogContext;
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.netType = netType;
        this.context = context;
        this.messageId = messageId;
        this.downloader = downloader;
        this.cancelTip = cancelTip;
        this.positiveText = positiveText;
        this.confirmTip = confirmTip;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The dialog is built on dialogContext rather than context, since showing a dialog needs a
        // context that can host a window.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogContext);
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setNegativeButton(this.negativeText, new InAppHelper$1$1(this));
        builder.setPositiveButton(this.positiveText, new InAppHelper$1$2(this));
        // The dialog cannot be cancelled, so back presses and outside taps do not close it and the
        // user must tap one of the two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }
}
