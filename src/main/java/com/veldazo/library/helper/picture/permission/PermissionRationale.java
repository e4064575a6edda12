/*
 * Explains requested runtime permissions in a dialog before the permission library goes on. The
 * permissions are turned into readable names and shown in a modal dialog. The user's choice is
 * passed back through the RequestExecutor: the resume button calls execute and the cancel button
 * calls cancel.
 */
package com.veldazo.library.helper.picture.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

@ModuleAnnotation("library")
public final class PermissionRationale implements Rationale<List<String>> {
    @Override
    public void showRationale(final Context context, List<String> permissions,final RequestExecutor action) {
        // Permission strings become readable names, joined one per line into the
        // message_permission_rationale format string.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", permissionNames));

        // The dialog is not cancelable, so back presses or outside taps cannot dismiss it without
        // a decision reaching the executor.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The enter and exit monitor calls bracket the executor call and are
                        // tagged with a listener name string.
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.veldazo.library.helper.picture.permission.DefaultRationale$2", dialog, which);
                        action.execute();
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.veldazo.library.helper.picture.permission.DefaultRationale$1", dialog, which);
                        action.cancel();
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .show();
    }
}
