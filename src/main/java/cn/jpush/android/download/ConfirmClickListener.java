/*
 * Handles the positive button of the download prompt. It passes the dialog's context and
 * DownloadEntry to the InAppDownloadManager singleton to start the download, then dismisses the
 * dialog. Both steps run between WsActionMonitor enter and exit hooks.
 */
package cn.jpush.android.download;

import android.content.DialogInterface;

import cn.jpush.android.inapp.InAppDownloadManager;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DownloadConfirmDialog dialog;

    ConfirmClickListener(DownloadConfirmDialog downloadConfirmDialog) {
        this.dialog = downloadConfirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WsActionMonitor.dialogOnClickEventEnter(this, "cn.jpush.android.ar.e$1$2", dialogInterface, i);
        // The download is requested before the dismiss, using the fields DownloadConfirmDialog
        // captured when it was constructed.
        InAppDownloadManager.getInstance().startDownload(dialog.context, dialog.entry);
        dialogInterface.dismiss();
        WsActionMonitor.dialogOnClickEventExit(this);
    }
}
