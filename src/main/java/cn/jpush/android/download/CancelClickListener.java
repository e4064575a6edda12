/*
 * Closes the download prompt when its negative button is pressed, without starting any download.
 * The dismiss call is wrapped by WsActionMonitor enter and exit hooks, which receive this
 * listener, a fixed identifier string and the button index.
 */
package cn.jpush.android.download;

import android.content.DialogInterface;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
class CancelClickListener implements DialogInterface.OnClickListener {
    final DownloadConfirmDialog dialog;

    CancelClickListener(DownloadConfirmDialog downloadConfirmDialog) {
        this.dialog = downloadConfirmDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WsActionMonitor.dialogOnClickEventEnter(this, "cn.jpush.android.ar.e$1$1", dialogInterface, i);
        dialogInterface.dismiss();
        WsActionMonitor.dialogOnClickEventExit(this);
    }
}
