/*
 * Turns an APK file into a URI an installer can open: a plain file URI on older SDK or target
 * levels, and otherwise a provider URI. FileProvider.getUriForFile is called by reflection from
 * whichever AndroidX or support-library class the static block found. It tries the host's
 * .fileprovider authority first and .JAdFileProvider second, then falls back to
 * JAdFileProvider.buildUriForFile. The class references are resolved once at load time and stay
 * null when a library is absent.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.union.ads.service.JAdFileProvider;
import cn.jpush.android.log.JLogger;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.lang.reflect.Method;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class FileUriHelper {
    private static Class fileProviderClass = null;
    private static Class legacyFileProviderClass = null;
    private static Class jadFileProviderClass = null;

    static {
        // Each lookup is independent, so a missing library leaves only its own field null.
        try {
            fileProviderClass = Class.forName("androidx.core.content.FileProvider");
        } catch (ClassNotFoundException e) {
        }
        try {
            legacyFileProviderClass = Class.forName("android.support.v4.content.FileProvider");
        } catch (ClassNotFoundException e) {
        }
        try {
            jadFileProviderClass = Class.forName("cn.jiguang.union.ads.service.JAdFileProvider");
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Example: API 28 with target 23 returns Uri.fromFile, while API 30 tries the reflective path.
     * Uri.EMPTY from invokeGetUriForFile has an empty path, so it counts as a failure and triggers
     * the next attempt. If both attempts give an empty path and JAdFileProvider could not be
     * loaded, that empty URI is returned as is; a null result goes straight to
     * JAdFileProvider.buildUriForFile.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < 29 && (Build.VERSION.SDK_INT < 24 || context.getApplicationInfo().targetSdkVersion < 24)) {
            return Uri.fromFile(file);
        }
        String packageName = context.getPackageName();
        Uri fileUri = invokeGetUriForFile(context, packageName + ".fileprovider", file);
        if (fileUri == null || TextUtils.isEmpty(fileUri.getPath())) {
            fileUri = invokeGetUriForFile(context, packageName + ".JAdFileProvider", file);
        }
        if (fileUri != null) {
            if (!TextUtils.isEmpty(fileUri.getPath())) {
                return fileUri;
            }
            if (jadFileProviderClass == null) {
                return fileUri;
            }
        }
        return JAdFileProvider.buildUriForFile(context, packageName + ".JAdFileProvider", file);
    }

    /**
     * Returns Uri.EMPTY rather than null on every failure, including when neither provider class
     * was found; only a null returned by getUriForFile itself reaches the caller as null.
     */
    private static Uri invokeGetUriForFile(Context context, String authority, File file) {
        Uri fileUri = Uri.EMPTY;
        Method getUriForFileMethod = null;
        try {
            if (fileProviderClass != null) {
                getUriForFileMethod = fileProviderClass.getMethod("getUriForFile", Context.class, String.class, File.class);
                JLogger.debug("JDlChecker", "FileProvider androidx support->androidx");
            }
        } catch (Throwable th) {
            JLogger.error("JDlChecker", "FileProvider androidx not find, " + th.getMessage());
            return fileUri;
        }
        // Only tried when the first provider class is absent
        if (getUriForFileMethod == null) {
            try {
                if (legacyFileProviderClass != null) {
                    getUriForFileMethod = legacyFileProviderClass.getMethod("getUriForFile", Context.class, String.class, File.class);
                    JLogger.debug("JDlChecker", "FileProvider support support->androidx");
                }
            } catch (Throwable th) {
                JLogger.error("JDlChecker", "FileProvider support not find, " + th.getMessage());
                return fileUri;
            }
        }
        if (getUriForFileMethod == null) {
            return fileUri;
        }
        try {
            // getUriForFile is static, hence the null receiver; an authority the host does not
            // declare makes the call throw, which is caught and turned into Uri.EMPTY.
            return (Uri) getUriForFileMethod.invoke(null, context, authority, file);
        } catch (Throwable th) {
            JLogger.error("JDlChecker", "get file uri failed, " + th.getMessage());
            return fileUri;
        }
    }
}
