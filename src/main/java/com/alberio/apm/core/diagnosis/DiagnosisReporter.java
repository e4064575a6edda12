/*
 * Turns a finished DiagnosisReport into DNS rule updates and an upload request. The constructor
 * snapshots session, app and device fields from ApmManager, plus the cache path and process name.
 * reportResult then passes the successful domain map to DnsHook.addHansBlackList and the failed
 * one to DnsHook.removeBlackList. It writes the report JSON to a timestamped file under the cache
 * directory, and hands a map built by buildBaseParams, with the file path and server URL, to
 * WSAPMKit if one was found.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.engine.ConfigEngine;
import com.alberio.apm.core.jni.DnsHook;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.apm.core.report.AppInfo;
import com.alberio.apm.core.report.DeviceInfo;
import com.alberio.apm.core.util.OperatorUtils;
import com.alberio.apm.core.util.ProcessUtils;
import com.alberio.apm.core.util.StorageUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisReporter {

    // ---整理后的请求返回信息
    String sessionId = "";
    String packageName = "";
    String platform = "unknown";
    String imei = "unknown";
    String imsi = "unknown";
    String codec = "gzip";
    private String fallbackValue = "Unknown";
    public String model;

    public String appVersion = "";
    public String sdkVersion;
    String type = "apm-diagnose";

    String reportJson = "";

    /**
     * Null when WSAPMKit.getKit finds no kit; reportResult then still writes the log file but
     * sends nothing.
     */
    WSAPMKit kit = null;
    private int retryCount;
    Context context;// 应用上下文
    String logDirectory;
    private long startTime;
    String diagnosisId;

    DiagnosisReporter(Context context) {

        // Fails fast, since the cache path, process name and network type all need the context.
        if (context == null) throw new IllegalArgumentException("context must be not null");

        this.context = context;

        kit = WSAPMKit.getKit();
        if (kit == null) {
            ApmLog.e("[WSDIAGNOSIS]", "not found WSAPMKit, cannot upload diagnosis log.");
        }
        // Device fields come from the DeviceInfo and app fields from the AppInfo returned here;
        // these values are copied once and not refreshed per report.
        DeviceInfo deviceInfo = ApmManager.getInstance().getUploader();
        AppInfo appInfo = ApmManager.getInstance().getDataCollector();

        sessionId = ApmManager.getInstance().sessionId;
        packageName = appInfo.packageName;
        platform = deviceInfo.osVersion;
        imei = deviceInfo.uuid;
        imsi = deviceInfo.imsi;
        model = deviceInfo.model;
        appVersion = appInfo.appVersion;
        sdkVersion = appInfo.sdkVersion;

        logDirectory = StorageUtils.getCachePath(context);
        // The process name names the log subdirectory, so each process writes its reports to its
        // own folder.
        diagnosisId = ProcessUtils.getSafeProcessName(context);
    }

    /**
     * subType is 0 when isHighLevel is true and 1 otherwise; timestamp and networkType are read at
     * call time, and every other value is the stored snapshot.
     */
    private HashMap<String, Object> buildBaseParams(boolean isHighLevel) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("packageName", packageName);
        map.put("timestamp", System.currentTimeMillis());
        map.put("platform", platform);
        map.put("imei", imei);
        map.put("imsi", imsi);
        map.put("codec", codec);
        map.put("networkType", OperatorUtils.getCurrentNetworkName(context));
        map.put("model", model);
        // wsapm 附属信息
        map.put("appVersion", appVersion);
        map.put("sdkVersion", sdkVersion);
        map.put("type", type);
        map.put("subType", isHighLevel ? 0 : 1);
        return map;
    }

    /**
     * 转为List
     *
     * @param map map
     * @return list
     */
    static List<MaspConfig.BypassRule> toDetailList(Map<String, List<String>> map) {
        // Returns null rather than an empty list for a null or empty map, so callers check the
        // map's size first.
        if (map == null || map.size() <= 0) return null;
        List<MaspConfig.BypassRule> list = new ArrayList<>();

        // 换成List
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            MaspConfig.BypassRule rule = new MaspConfig.BypassRule();
            rule.domain = entry.getKey();
            List<String> ips = entry.getValue();
            // A null or empty IP list leaves rule.ips unset; for example, {"a.com": []} yields one
            // rule with domain a.com and no ips.
            if (ips != null && ips.size() > 0) {
                rule.ips = ips.toArray(new String[ips.size()]);
            }
            list.add(rule);
        }

        return list;
    }

    /**
     * Reloads the same snapshot the constructor takes, using the given context for the cache path
     * and process name.
     */
    private void loadContextInfo(Context context) {
        DeviceInfo deviceInfo = ApmManager.getInstance().getUploader();
        AppInfo appInfo = ApmManager.getInstance().getDataCollector();

        sessionId = ApmManager.getInstance().sessionId;
        packageName = appInfo.packageName;
        platform = deviceInfo.osVersion;
        imei = deviceInfo.uuid;
        imsi = deviceInfo.imsi;
        model = deviceInfo.model;
        appVersion = appInfo.appVersion;
        sdkVersion = appInfo.sdkVersion;
        logDirectory = StorageUtils.getCachePath(context);
        diagnosisId = ProcessUtils.getSafeProcessName(context);
    }

    /**
     * 诊断结果上报
     * {"sessionId":"","packageName":"","platform":"","imei":"unknown","appVersion":""}
     *
     * @param result Diagnosis result
     */
    void reportResult(DiagnosisReport result) {
        if (result == null) return;

        // The map is non-empty here, so toDetailList cannot return null; the list is rebuilt for
        // the DnsHook call.
        if (result.successIps.size() > 0) {
            List<MaspConfig.BypassRule> blackList = toDetailList(result.successIps);
            String log = "DiagnosisReport: blackList" + Arrays.toString(blackList.toArray());
            if (blackList.size() > 0) {
                DnsHook.addHansBlackList(toDetailList(result.successIps));
            }
        }

        // Domains that failed are taken out of the black list with the same conversion.
        if (result.failedIps.size() > 0) {
            List<MaspConfig.BypassRule> successList = toDetailList(result.failedIps);
            String log2 = "DiagnosisReport: successList" + Arrays.toString(successList.toArray());
            if (successList.size() > 0) {
                DnsHook.removeBlackList(toDetailList(result.failedIps));
            }
        }

        // result.done only decides subType; the isHighLevel key added later is always false.
        boolean isHighLevel = result.done;// 是否是详细版
        String filePath;
        HashMap<String, Object> map = buildBaseParams(isHighLevel);
        // 转换为json格式与判断是否写入文件
        try {
            reportJson = result.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty JSON skips the file and the filePath key, but the report is still sent to the kit
        // without a file.
        byte[] data = reportJson != null ? reportJson.getBytes() : null;
        boolean valid = data != null && data.length != 0;
        if (valid) {
            // The yyyyMMdd_HHmmss_SSS pattern gives file names that sort by time down to
            // milliseconds.
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            File dir = new File(logDirectory, "diagnosis/" + diagnosisId);
            // mkdirs creates both the diagnosis folder and the per-process folder when missing.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, date + "_diagnosis.log");
            StorageUtils.writeToFile(data, data.length, file.getPath());
            // filePath is added only if the file exists after the write, so a failed write sends
            // no path.
            if (file.exists()) {
                filePath = file.getPath();
                ApmLog.i("[WSDIAGNOSIS]", "diagnosis log save success : " + filePath);
                map.put("filePath", filePath);
            }
        } else {
            ApmLog.e("[WSDIAGNOSIS]", "diagnosis log is empty.");
        }

        // The upload URL is read from ConfigEngine at each report, not stored with the snapshot.
        map.put("url", ConfigEngine.getInstance().getReportServerUrl());
        map.put("delete", true);
        map.put("isHighLevel", false);// 是否是详细版
        // kit may be missing, see constructor
        if (kit != null) {
            kit.reportLog(map);
        }
    }
}
