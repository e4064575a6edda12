/*
 * Static PackageManager helpers used by the scan engine. The path-based helpers parse the APK file
 * itself with getPackageArchiveInfo, so they also work on files that are not installed. For a file
 * that cannot be parsed they return a null name or icon, an empty package name or an empty
 * permission list. The remaining helpers list the APKs in a directory, list the APK paths of
 * installed non-system apps, and map a package name to its APK path, returning "" when the package
 * is not found.
 */
package com.bridalix.security.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class Tool {

    /**
     * Loads the icon of a package that is already described by packageInfo. Its applicationInfo
     * must be non-null.
     */
    public static Drawable getProgramNameByloadIcon(Context context, PackageInfo packageInfo) {
        PackageManager pm = context.getPackageManager();
        Drawable r = packageInfo.applicationInfo.loadIcon(pm);
        return r;
    }

    public static List<String> getAppPermission(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        List<String> loList = new ArrayList<>();
        // The GET_PERMISSIONS flag is what fills requestedPermissions. An APK that requests
        // nothing leaves that field null or empty, and the result is an empty list.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_PERMISSIONS);
        if (info != null) {
            String[] ps = info.requestedPermissions;
            if (ps != null && ps.length > 0) {
                for (int i = 0; i < ps.length; i++) {
                    loList.add(ps[i]);
                }
            }
        }
        return loList;
    }

    public static Drawable getAppIcon(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 1);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // loadIcon reads resources from the application's source directories, so both are
            // pointed at the parsed file to resolve the icon of an APK that is not installed.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            Drawable icon = appInfo.loadIcon(pm);
            return icon;
        }
        return null;
    }

    public static String getProgramNameByPath(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 1);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // The same source-directory redirect as in getAppIcon lets getApplicationLabel resolve
            // a label resource from the file.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            String appName = pm.getApplicationLabel(appInfo).toString();
            return appName;
        }
        return null;
    }

    /**
     * Not recursive. It keeps only entries whose absolute path ends in lowercase ".apk", so
     * "A.APK" is skipped. It returns an empty list when dirPath does not exist or is not a
     * directory, because listFiles then returns null.
     */
    public static List<String> getDirFilePath(String dirPath) {
        List<String> pathLists = new ArrayList<>();
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getAbsolutePath().endsWith(".apk")) {
                    pathLists.add(f.getAbsolutePath());
                }
            }
        }
        return pathLists;
    }

    public static List<String> getInstallApkPath(Context context) {
        List<String> apkLists = new ArrayList<>();

        PackageManager manager = context.getPackageManager();
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        for (int i = 0; i < infoList.size(); i++) {
            PackageInfo info = infoList.get(i);
            // Excludes any package with FLAG_SYSTEM set, which includes system apps that have
            // received updates.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // sourceDir is the installed base APK of the package.
                String path = info.applicationInfo.sourceDir;
                apkLists.add(path);
            }
        }
        return apkLists;
    }

    /**
     * Returns "" rather than null for an unknown package. startApkScanning depends on this when it
     * calls isEmpty.
     */
    public static String getPathByPackageName(Context context, String appPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(appPackage, 0);
            if (info != null) {
                return info.sourceDir;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackagesNameByPath(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 1);
        if (packageInfo != null) {
            return packageInfo.applicationInfo.packageName;
        }
        return "";
    }
}
