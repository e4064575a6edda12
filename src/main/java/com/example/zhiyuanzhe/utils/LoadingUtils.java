package com.example.zhiyuanzhe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.alberio.muf.plugin.ModuleAnnotation;

/** One modal progress dialog at a time. */
@ModuleAnnotation("comom_home")
public class LoadingUtils {
    private static Dialog dialog;

    public static void show(Activity activity) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
