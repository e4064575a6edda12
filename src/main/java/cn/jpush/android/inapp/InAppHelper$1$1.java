/*
 * Handles the negative button of the download dialog built by InAppHelper$1. It logs the cancel
 * and reports status 1240 for the message. It then calls access$4600 with true, dismisses the
 * dialog and shows cancelTip. All of it reads the outer task's captured fields.
 */
package cn.jpush.android.inapp;

import android.content.DialogInterface;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
class InAppHelper$1$1 implements DialogInterface.OnClickListener {
    final InAppHelper$1 dialogTask;

    InAppHelper$1$1(InAppHelper$1 inAppHelper$1) {
        this.dialogTask = inAppHelper$1;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The enter call here and the exit call at the end bracket the click for WsActionMonitor.
        WsActionMonitor.dialogOnClickEventEnter(this, "cn.jpush.android.au.e$1$1", dialogInterface, i);
        cn.jpush.android.log.JLogger.w("InAppHelper", "user cancel download apk, no wifi network, netType: " + this.dialogTask.netType);
        try {
            InAppHelper$1 reportTask = this.dialogTask;
            cn.jpush.android.report.EventReporter.report(reportTask.context, reportTask.messageId, 1240, 0);
            InAppHelper$1 cancelTask = this.dialogTask;
            // The confirm listener passes false at this point, so this flag is what tells the two
            // buttons apart in access$4600.
            InAppHelper.access$4600(cancelTask.context, cancelTask.downloader, true);
            dialogInterface.dismiss();
            InAppHelper$1 tipTask = this.dialogTask;
            InAppHelper.showTip(tipTask.dialogContext, tipTask.cancelTip);
        } catch (Throwable th) {
            cn.jpush.android.log.JLogger.w("InAppHelper", "cancel download with data network error, " + th.getMessage());
        }
        WsActionMonitor.dialogOnClickEventExit(this);
    }
}
