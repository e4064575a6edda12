/*
 * Starts installation of a downloaded APK, or opens a download link in a browser, and reports each
 * install outcome through EventReporter under the id last passed to installApk. installApk picks
 * between a raw file URI, made world-readable with chmod, and a URI from FileUriHelper. It uses
 * the same SDK and target-SDK test as FileUriHelper.getFileUri, so both agree on which kind of URI
 * applies. getInstallPermissionState and installByWeb stand apart from that path and return
 * numeric status codes to their callers.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.util.CommonServiceUtils;
import cn.jpush.android.config.RuntimeConfig;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.report.EventReporter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class ApkInstaller {
    /**
     * Shared by every report call in the class and set only by installApk, so the private install
     * paths report under whichever id the most recent installApk call supplied; it starts empty.
     */
    private static String reportId = "";

    /**
     * Returns 0 below API 24, and also on API 24–25 when the source check is on. With the check
     * off, the result depends only on whether the host declares REQUEST_INSTALL_PACKAGES (1280 or
     * 1281); with it on at API 26+, it depends on canRequestPackageInstalls (1286 or 1285).
     * Example: API 30 with the check on and no user grant gives 1285.
     */
    public static int getInstallPermissionState(Context context) {
        int permissionState = 0;
        if (Build.VERSION.SDK_INT >= 24) {
            if (!RuntimeConfig.installSourceCheckEnabled) {
                permissionState = CommonServiceUtils.hasPermission(context, "android.permission.REQUEST_INSTALL_PACKAGES") ? 1280 : 1281;
            } else if (Build.VERSION.SDK_INT >= 26) {
                boolean isInstallAllow = false;
                // A null context, or any failure from the package manager, leaves isInstallAllow
                // false, so the result is then 1285 rather than an error.
                if (context != null) {
                    try {
                        isInstallAllow = context.getPackageManager().canRequestPackageInstalls();
                        if (!isInstallAllow) {
                            JLogger.error("InAppAIUtils", "user not grant the permission of installing app from unknown source");
                        } else {
                            JLogger.debug("InAppAIUtils", "user grant the permission of installing app from unknown source");
                        }
                    } catch (Throwable th) {
                        JLogger.error("InAppAIUtils", "get can request package install failed, sdk version: " + Build.VERSION.SDK_INT + ", error: " + th.getMessage());
                    }
                }
                permissionState = isInstallAllow ? 1286 : 1285;
            }
        }
        return permissionState;
    }

    private static boolean installByFileUri(Context context, String apkUrl) {
        JSONObject errorExtra = new JSONObject();
        try {
            File file = new File(apkUrl);
            String[] chmodCommand = {"chmod", "644", file.toString()};
            Process process = new ProcessBuilder(chmodCommand).start();
            try {
                process.waitFor();
            } finally {
                process.destroy();
            }
            Uri uri = Uri.fromFile(file);
            if (uri == null) {
                JLogger.error("InAppAIUtils", "startInstall fromFile uri is null");
                EventReporter.report(context, reportId, 1457, 0);
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkUrl), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            EventReporter.report(context, reportId, 1458, 0);
            return true;
        } catch (Throwable th) {
            JLogger.error("InAppAIUtils", "[startInstall] error, " + th.getMessage());
            try {
                errorExtra.put("install_errMsg", th.getMessage());
            } catch (Throwable th2) {
            }
            EventReporter.reportWithDetail(context, reportId, 1459, "", 0, "", errorExtra);
            return false;
        }
    }

    /**
     * Returns whether an installer activity was started. Example: API 28 with a host target of 23
     * takes the file-URI path, while API 28 with target 24, or any API 29+ device, takes the
     * FileUriHelper path.
     */
    public static boolean installApk(Context context, String file, String rId) {
        // Must run before either install path, since both read reportId when reporting.
        reportId = rId;
        boolean isInstall = false;
        if (Build.VERSION.SDK_INT < 29) {
            if (Build.VERSION.SDK_INT >= 24 && context.getApplicationInfo().targetSdkVersion >= 24) {
                isInstall = startInstallWithUri(context, file);
            } else {
                isInstall = installByFileUri(context, file);
            }
        } else {
            isInstall = startInstallWithUri(context, file);
        }
        return isInstall;
    }

    /**
     * Returns 1275 when some activity was started for uriData and 1274 otherwise, including for a
     * null context or empty uriData.
     */
    public static int installByWeb(Context context, String uriData, String dataExtra) {
        boolean isStarted = false;
        if (context != null && !TextUtils.isEmpty(uriData)) {
            try {
                // The stock browser is addressed by explicit class. When it is missing, the thrown
                // Throwable routes control into the catch, which is the general fallback and also
                // covers a failed startActivity here.
                if (CommonServiceUtils.isPackageInstalled(context, "com.android.browser")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uriData));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    intent.putExtra("infoProvider", "JPush");
                    context.startActivity(intent);
                    isStarted = true;
                } else {
                    JLogger.info("InAppAIUtils", "install apk not found com.android.browser,user will choose other browser");
                    throw new Throwable("not found com.android.browser,user will choose other browser");
                }
            } catch (Throwable th) {
                try {
                    // Fallback: uriData is parsed as an intent URI with flags 0 and given the same
                    // new-task flag and infoProvider extra as the browser intent.
                    Intent uriIntent = CommonServiceUtils.parseIntentUri(uriData, 0);
                    uriIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    uriIntent.putExtra("infoProvider", "JPush");
                    context.startActivity(uriIntent);
                    isStarted = true;
                } catch (Throwable th1) {
                    JLogger.error("InAppAIUtils", "[installByWeb] start install apk fail by web error:" + th1.getMessage());
                }
            }
        }
        return isStarted ? 1275 : 1274;
    }

    /**
     * At the SDK levels that reach this method, FileUriHelper does not take its Uri.fromFile
     * branch, so the read-permission grant is what lets the installer open the provider URI.
     */
    private static boolean startInstallWithUri(Context context, String apkPath) {
        try {
            Uri apkUri = FileUriHelper.getFileUri(context, new File(apkPath));
            if (apkUri != null) {
                boolean isSupportInstallIntent = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // A null resolveActivity result means no activity handles this intent; checking
                // first avoids calling startActivity with no target, and the outcome is reported
                // as 1486 instead of 1456.
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo == null) {
                    isSupportInstallIntent = false;
                }
                if (isSupportInstallIntent) {
                    context.startActivity(intent);
                    JLogger.debug("InAppAIUtils", "startInstallN success");
                } else {
                    JLogger.warn("InAppAIUtils", "startInstallN failed");
                }
                int eventCode = 1456;
                if (!isSupportInstallIntent) {
                    eventCode = 1486;
                }
                EventReporter.report(context, reportId, eventCode, 0);
                return isSupportInstallIntent;
            }
            JLogger.error("InAppAIUtils", "startInstallN apkUri is null");
            EventReporter.report(context, reportId, 1452, 0);
            return false;
        } catch (Throwable th) {
            JLogger.error("InAppAIUtils", "[startInstallN] FileProvider start install failed, error: " + th.getMessage());
            JSONObject errorExtra = new JSONObject();
            try {
                errorExtra.put("install_errMsg", th.getMessage());
            } catch (JSONException e) {
            }
            EventReporter.reportWithDetail(context, reportId, 1455, "", 0, "", errorExtra);
            return false;
        }
    }
}
