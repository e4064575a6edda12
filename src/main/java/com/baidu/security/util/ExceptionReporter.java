package com.baidu.security.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.security.config.AppContextHolder;
import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Error logging, debug dumps into the cache dir, quiet closing and small system look-ups. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ExceptionReporter {
    public static void report(Throwable e) {
        if (SecurityConstants.debug) e.printStackTrace();
    }

    /** Debug builds append content to the cache file of that name (see BaseAvpScanEngine.deleteCacheFile). */
    public static void report(Context context, String name, String content) {
        if (!SecurityConstants.debug) return;
        FileWriter w = null;
        try {
            w = new FileWriter(new File(context.getCacheDir(), name), true);
            w.write(content);
        } catch (Exception e) {
            report(e);
        } finally {
            closeQuietly(w);
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /** Source paths of the installed system apps. */
    public static List<String> getSystemAppPaths(Context context) {
        List<String> paths = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                paths.add(info.applicationInfo.sourceDir);
            }
        }
        return paths;
    }

    public static String runShellCommand(String cmd) {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = null;
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = r.readLine()) != null) sb.append(line).append('\n');
        } catch (Exception e) {
            report(e);
        } finally {
            closeQuietly(r);
        }
        return sb.toString();
    }

    /** Copies the sample into the cache dir under its MD5 name for a later upload; returns the copy's path or "". */
    public static String fileMd5(String path) {
        String md5 = PackageHasher.hashFile(new File(path));
        if (md5 == null) return "";
        File copy = new File(AppContextHolder.getContext().getCacheDir(), md5);
        try {
            java.nio.file.Files.copy(new File(path).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            report(e);
            return "";
        }
    }

    public static String getCpuInfo() {
        return runShellCommand("cat /proc/cpuinfo");
    }
}
