/*
 * Captures the package name and app version from the given context, plus a fixed SDK version
 * string, for MufKitReporter to copy into report parameters; the constructor overwrites every
 * field default.
 */
package com.alberio.apm.core.report;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AppInfo {
    public String packageName = "NA";
    public String appVersion = "unknown";
    public String sdkVersion = "unknown";

    public AppInfo(Context context) {
        this.packageName = com.alberio.apm.core.util.DeviceInfo.getPackageName(context);
        this.appVersion = com.alberio.apm.core.util.DeviceInfo.getAppVersion(context);
        this.sdkVersion = "1.6.1";
    }
}
