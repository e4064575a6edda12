/*
 * Builds per-process storage directories from an application context that init must store before
 * any getter is used. init chooses the external cache dir, or the internal cache dir when the
 * external one is unavailable, and appends the sanitized process name. The log, kit and crash
 * getters add subfolders to that cache path. The files-root getters use the internal files dir
 * instead. Doubled slashes are collapsed into single ones.
 */
package com.alberio.muf.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ModuleAnnotation("jetified-MUF.jar")
public class StoragePaths {

    final static String fallbackTag = "wisJMx";
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static String cachePath;

    /**
     * Example: an external cache dir ".../cache" and process "com.app:push" give
     * ".../cache/com.app_push".
     */
    public static void init(@NonNull Context context) {
        appContext = context.getApplicationContext();
        String path = "";
        try {
            // A null external cache dir raises NullPointerException through requireNonNull, and
            // the catch switches to the internal cache dir.
            path = Utils.requireNonNull(appContext.getExternalCacheDir()).getAbsolutePath() + "/"
                    + getSafeProcessName(context);
        } catch (NullPointerException e) {
            e.printStackTrace();
            path = appContext.getCacheDir().getAbsolutePath() + "/" + getSafeProcessName(context);
        }
        // 合并重复的 /
        cachePath = path.replaceAll("//", "/");
    }

    /**
     * Replaces each listed ASCII or full-width punctuation mark, space, newline, '/' and ':' with
     * '_', then trims. This keeps the name usable as one path segment.
     */
    public static String getSafeProcessName(Context context) {
        String processName = Utils.getCurrentProcessName(context);
        String reg = "[\n`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(processName);
        String s = m.replaceAll("_");
        return s.trim();
    }

    static String getTag() {
        if (TextUtils.isEmpty(cachePath) || !cachePath.endsWith("sdcard")) {
            return fallbackTag;
        } else {
            return "addKJf";
        }
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    private static String getFilesRootPath() {
        // Requires init to have stored appContext, because it dereferences appContext directly.
        return (appContext.getFilesDir().getAbsolutePath() + "/" + getSafeProcessName(appContext)).replaceAll("//", "/");
    }

    private static String getCachePath() {
        return cachePath;
    }

    public static String getLogDir() {
        // Example: a cache path ".../com.app_push" gives ".../com.app_push/log/".
        return (getCachePath() + "/log/").replaceAll("//", "/");
    }

    public static String getKitDir() {
        return (getCachePath() + "/kit/").replaceAll("//", "/");
    }

    public static String getCrashDir() {
        return (getCachePath() + "/crash/").replaceAll("//", "/");
    }

    public static String getFilesRootDir() {
        // Appending "//" and then collapsing it leaves exactly one trailing slash, for example
        // ".../files/com.app/". getFilesRoot returns the same path without that slash.
        return (getFilesRootPath() + "//").replaceAll("//", "/");
    }

    /**
     * 获取app私有文件目录下以进程名命名的目录
     *
     * @return 返回该目录的路径
     */
    public static String getFilesRoot() {
        return getFilesRootPath();
    }

}
