/*
 * Data holder for one diagnosis request; its constructor sets placeholder statuses, a fresh
 * identifier and the network type.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.apm.core.util.NetworkUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.UUID;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisRequest {

    public String domain;
    public String url;
    public String requestId;
    public int pingCount;
    public String networkType; // 网络类型
    public String dnsStatus; // 探测站点DNS状态
    public String connectStatus; // 探测站点连接状态
    public String serviceStatus; // 探测站点服务状态
    public String encoding; // 数据压缩方式
    public String operator; // 运营商
    public String remark;
    public long startTime;
    public String source; // 来源

    /**
     * Private, so instances are built only inside this class.
     */
    private DiagnosisRequest(Context context) {
        // 初始化的参数
        requestId = "";
        networkType = "";
        dnsStatus = "unknown";
        connectStatus = "unknown";
        serviceStatus = "unknown";
        encoding = "gzip";
        operator = "Unknown";
        remark = "";
        source = "apm-diagnose";

        // Overwrites the empty placeholder with an upper-cased random UUID of 36 characters
        // including hyphens.
        requestId = UUID.randomUUID().toString().toUpperCase();
        // domain, url, pingCount and startTime are not set here and stay null or 0.
        networkType = NetworkUtils.getNetworkType(context);
    }
}
