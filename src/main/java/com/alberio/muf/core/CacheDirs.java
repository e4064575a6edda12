/*
 * Resolves the per-process storage paths used by the library. initCacheDirs must run first: it
 * keeps the application context and builds the cache root from the external cache directory, or
 * the internal cache directory when that is null, plus a sanitized process name. The log, kit and
 * crash getters add a subfolder to that root. The files getters build their path under the
 * internal files directory instead.
 */
package com.alberio.muf.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
public class CacheDirs {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static String cacheRoot;
    static final String storageTag = "wisJMx";

    public static void initCacheDirs(@NonNull Context context) {
        appContext = context.getApplicationContext();
        String externalCacheDir = "";
        try {
            // requireNonNull throws NullPointerException when there is no external cache
            // directory, and the catch falls back to the internal cache path.
            externalCacheDir = Utils.requireNonNull(appContext.getExternalCacheDir()).getAbsolutePath() + "/" + getProcessName(context);
        } catch (NullPointerException e) {
            e.printStackTrace();
            externalCacheDir = appContext.getCacheDir().getAbsolutePath() + "/" + getProcessName(context);
        }
        // Collapses doubled slashes, so "/cache//proc" becomes "/cache/proc".
        cacheRoot = externalCacheDir.replaceAll("//", "/");
    }

    public static String getProcessName(Context context) {
        String processName = Utils.getCurrentProcessName(context);
        // Replaces each newline, space and ASCII or full-width punctuation mark with "_". For
        // example, "com.app:push" becomes "com.app_push", because '.' is not in the class.
        String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(processName);
        return matcher.replaceAll("_").trim();
    }

    static String getStorageMarker() {
        // Before initCacheDirs the root is null, so storageTag is returned.
        if (!TextUtils.isEmpty(cacheRoot)) {
            if (cacheRoot.endsWith("sdcard")) {
                return "a" + "dd" + "KJf";
            }
        }
        return storageTag;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    private static String getFilesRoot() {
        // appContext is set only by initCacheDirs, so calling this earlier throws
        // NullPointerException.
        String dataFiles = appContext.getFilesDir().getAbsolutePath() + "/" + getProcessName(appContext);
        return dataFiles.replaceAll("//", "/");
    }

    private static String getCacheRoot() {
        return cacheRoot;
    }

    public static String getLogDir() {
        return (getCacheRoot() + "/log/").replaceAll("//", "/");
    }

    public static String getKitDir() {
        return (getCacheRoot() + "/kit/").replaceAll("//", "/");
    }

    public static String getCrashDir() {
        return (getCacheRoot() + "/crash/").replaceAll("//", "/");
    }

    public static String getFilesDirWithSlash() {
        // Adding "//" and then collapsing leaves exactly one trailing slash, so "/data/proc" gives
        // "/data/proc/".
        return (getFilesRoot() + "//").replaceAll("//", "/");
    }

    public static String getFilesDir() {
        return getFilesRoot();
    }
}
