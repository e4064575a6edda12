/*
 * Handles the positive button of the download dialog built by InAppHelper$1. It calls access$4600
 * with false, dismisses the dialog and shows confirmTip through dialogContext. Nothing is reported
 * here, unlike the negative button.
 */
package cn.jpush.android.inapp;

import android.content.DialogInterface;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
class InAppHelper$1$2 implements DialogInterface.OnClickListener {
    final InAppHelper$1 dialogTask;

    InAppHelper$1$2(InAppHelper$1 inAppHelper$1) {
        this.dialogTask = inAppHelper$1;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        WsActionMonitor.dialogOnClickEventEnter(this, "cn.jpush.android.au.e$1$2", dialogInterface, i);
        InAppHelper$1 downloadTask = this.dialogTask;
        // false marks the confirm path, where the cancel listener passes true.
        InAppHelper.access$4600(downloadTask.context, downloadTask.downloader, false);
        dialogInterface.dismiss();
        InAppHelper$1 tipTask = this.dialogTask;
        InAppHelper.showTip(tipTask.dialogContext, tipTask.confirmTip);
        WsActionMonitor.dialogOnClickEventExit(this);
    }
}
