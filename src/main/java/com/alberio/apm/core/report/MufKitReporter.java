/*
 * Uploads a data file as a log report through WSAPMKit. The report type chooses which common
 * fields go into a parameter map: session, package, encrypted device identifiers, versions,
 * network type and timestamps. reportFile then adds the file path, server URL and two flags,
 * passes the map to the kit and deletes the file. Device and app data come from ApmManager, so it
 * must already hold its DeviceInfo and AppInfo before any report is built.
 */
package com.alberio.apm.core.report;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.engine.ConfigEngine;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.HashMap;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MufKitReporter {
    private static final String TAG = "MufKitReporter";
    private static MufKitReporter INSTANCE = new MufKitReporter();
    /**
     * Fetched lazily in reportFile; it stays null while WSAPMKit.getKit returns null, so each
     * later call tries again.
     */
    private WSAPMKit wsApmKit = null;

    private MufKitReporter() {
    }

    public static MufKitReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Each type sends its own key set. DNS omits model, app version and SDK version but adds a
     * string timestamp and the network type. CUB sends uuid under "ecode" and imsi under "scode",
     * plus the engine start time.
     */
    private static HashMap<String, Object> buildParams(ReportType type) {
        // 公共字段
        AppInfo appInfo = ApmManager.getInstance().getDataCollector();
        DeviceInfo deviceInfo = ApmManager.getInstance().getUploader();
        // Capacity is only a hint; WEBVIEW puts 13 entries and reportFile adds four more, so the
        // map grows past it.
        HashMap<String, Object> params = new HashMap<>(11);
        // Resolved before the switch, so a type without a name fails here with
        // IllegalArgumentException before the default branch is reached.
        String typeName = typeName(type);
        switch (type) {
            case HTTP:
                params.put(ReportKeys.SESSION_ID, ApmManager.getInstance().sessionId);
                params.put(ReportKeys.PACKAGE_NAME, appInfo.packageName);
                // HTTP and DNS send the encrypted uuid under the key "imei"; WEBVIEW uses "uuid"
                // instead.
                params.put(ReportKeys.IMEI, deviceInfo.uuid);
                params.put(ReportKeys.PLATFORM, deviceInfo.osVersion);
                params.put(ReportKeys.MODEL, deviceInfo.model);
                params.put(ReportKeys.IMSI, deviceInfo.imsi);
                params.put(ReportKeys.TYPE, typeName);
                params.put(ReportKeys.APP_VERSION, appInfo.appVersion);
                params.put(ReportKeys.SDK_VERSION, appInfo.sdkVersion);
                params.put("codec", "gzip");
                break;
            case DNS:
                params.put(ReportKeys.SESSION_ID, ApmManager.getInstance().sessionId);
                params.put(ReportKeys.PACKAGE_NAME, appInfo.packageName);
                params.put(ReportKeys.IMEI, deviceInfo.uuid);
                // Stored as a string here, unlike the Long stored under "timeStamp" for WEBVIEW.
                params.put(ReportKeys.TIMESTAMP, System.currentTimeMillis() + "");
                params.put(ReportKeys.PLATFORM, deviceInfo.osVersion);
                params.put(ReportKeys.NETWORK_TYPE, ApmManager.getInstance().getNetworkType());
                params.put(ReportKeys.IMSI, deviceInfo.imsi);
                params.put("codec", "gzip");
                params.put(ReportKeys.TYPE, typeName);
                break;
            case WEBVIEW:
                params.put(ReportKeys.TYPE, typeName);
                params.put(ReportKeys.SESSION_ID, ApmManager.getInstance().sessionId);
                params.put(ReportKeys.PACKAGE_NAME, appInfo.packageName);
                params.put(ReportKeys.UUID, deviceInfo.uuid);
                params.put(ReportKeys.IMSI, deviceInfo.imsi);
                params.put(ReportKeys.NETWORK_TYPE, ApmManager.getInstance().getNetworkType());
                params.put(ReportKeys.PLATFORM, deviceInfo.osVersion);
                params.put(ReportKeys.MODEL, deviceInfo.model);
                params.put("codec", "gzip");
                params.put(ReportKeys.SDK_VERSION, appInfo.sdkVersion);
                params.put(ReportKeys.APP_VERSION, appInfo.appVersion);
                long currentTimeMillis = System.currentTimeMillis();
                // The key is the camel-case "timeStamp", not ReportKeys.TIMESTAMP. The same
                // millisecond value is passed to getAuthKey, so the auth key is derived from
                // exactly the time that is sent.
                params.put("timeStamp", currentTimeMillis);
                params.put(ReportKeys.AUTH_KEY, ApmManager.getInstance().getAuthKey(currentTimeMillis));
                break;
            case CUB:
                params.put(ReportKeys.SESSION_ID, ApmManager.getInstance().sessionId);
                params.put(ReportKeys.PACKAGE_NAME, appInfo.packageName);
                params.put(ReportKeys.ECODE, deviceInfo.uuid);
                params.put(ReportKeys.TIMESTAMP, System.currentTimeMillis() + "");
                params.put("startTime", MufEngine.getStartTime());
                params.put(ReportKeys.PLATFORM, deviceInfo.osVersion);
                params.put(ReportKeys.NETWORK_TYPE, ApmManager.getInstance().getNetworkType());
                params.put(ReportKeys.SCODE, deviceInfo.imsi);
                params.put("codec", "gzip");
                params.put(ReportKeys.TYPE, typeName);
                params.put(ReportKeys.APP_VERSION, appInfo.appVersion);
                params.put(ReportKeys.SDK_VERSION, appInfo.sdkVersion);
                break;
            default:
                // The current enum values never reach this, because typeName has already thrown
                // for an unnamed type.
                throw new RuntimeException("unknown ReportType: " + type);
        }
        return params;
    }

    private void reportFileWithoutSession(ReportType type, File f) {
        // A null session id keeps the session id from ApmManager that buildParams put in.
        reportFile(type, f, null);
    }

    /**
     * Maps each report type to the value sent under the "type" key, such as CUB to "apm-cub".
     */
    private static String typeName(ReportType type) {
        switch (type) {
            case CUB:
                return "apm-cub";
            case DNS:
                return "apm-dns";
            case HTTP:
                return "apm-http";
            case WEBVIEW:
                return "maa-webview";
            default:
                throw new IllegalArgumentException("unknown ReportType : " + type);
        }
    }

    /**
     * @param type      ReportType
     * @param f         数据文件
     * @param sessionId sessionId,null则不设置
     */
    public final void reportFile(ReportType type, File f, String sessionId) {
        // A null file is ignored without logging, while a directory or missing path is logged.
        if (f == null) {
            return;
        }
        if (f.isDirectory() || !f.exists()) {
            ApmLog.e(TAG, "report error: input is dir or not exist : " + f.getPath());
            return;
        }
        // If the kit is still unavailable, nothing is sent and the file stays on disk.
        if (wsApmKit == null) {
            wsApmKit = WSAPMKit.getKit();
            if (wsApmKit == null) {
                ApmLog.e(TAG, "get WSAPMKit error.");
                return;
            }
        }
        HashMap<String, Object> params = buildParams(type);
        // The override applies only when buildParams already set a session id, which all four
        // current types do.
        if (sessionId != null && params.containsKey(ReportKeys.SESSION_ID)) {
            params.put(ReportKeys.SESSION_ID, sessionId);
        }
        params.put("filePath", f.getPath());
        params.put("url", ConfigEngine.getInstance().getReportServerUrl());
        // Both flags are sent as false. This method deletes the file itself once reportLog
        // returns.
        params.put("delete", false);
        params.put("isHighLevel", false);
        wsApmKit.reportLog(params);
        // The boolean result is ignored, so a failed delete leaves the file in place. If reportLog
        // throws, this line is skipped and the file is kept.
        f.delete();
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public enum ReportType {
        HTTP,
        DNS,
        WEBVIEW,
        /**
         * 用户轨迹
         */
        CUB
    }

}
