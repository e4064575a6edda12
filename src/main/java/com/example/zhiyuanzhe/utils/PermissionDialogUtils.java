package com.example.zhiyuanzhe.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Tells why a permission is needed and offers the app's settings page (opened for result with requestCode). */
@ModuleAnnotation("comom_home")
public class PermissionDialogUtils {

    public static void show(Activity activity, int requestCode, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .show();
    }

    public static void showPermissionDialog(Activity activity, int requestCode, String message) {
        show(activity, requestCode, message);
    }
}
