package com.example.zhiyuanzhe.view.dialog;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

/** ConfirmDialog under the name and setter the publish gate uses. */
@ModuleAnnotation("comom_home")
public class TipDialog extends ConfirmDialog {

    public interface TipDialogListener extends OnConfirmListener {
    }

    public TipDialog(Context context, int themeResId, String message) {
        super(context, themeResId, message);
    }

    public void setListener(TipDialogListener listener) {
        setOnConfirmListener(listener);
    }
}
