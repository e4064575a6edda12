/*
 * Result code and message pair for a diagnosis run, with constant catalogs grouped by thousands:
 * 1000s normal, 2000s device offline, 3000s network quality and 4000s site checks. Codes and
 * messages are separate constants, and nothing here links a code to its message.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collections;

/**
 * APM Auto Diagnosis Plugin's auto diagnosis task result
 * <p>
 * Used to wrapper the auto diagnosis task return, include state code and message.
 * 用来封装自动诊断任务完成的结果，包括状态码和消息，供用户判断诊断任务结果
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisStatus {

    public int statusCode; // 状态值
    public String statusMessage; // 状态消息
    private int flags; // 状态flag

    /**
     * CODE_1000 and CODE_1001 sit before MESSAGE_NORMAL, which, like the 2000s messages, ends with
     * a full-width comma rather than a full stop.
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final String MESSAGE_NORMAL = "正常，";
    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final String MESSAGE_AIRPLANE_MODE = "设备开启了飞行模式或者离线模式， 请点击\"设置\"，关闭\"飞行模式\"或\"离线模式\"，";
    public static final int CODE_2002 = 2002;
    public static final String MESSAGE_NO_NETWORK = "未开启无线局域网或者移动网络，请点击\"设置\"，开启移动网络或选择一个可用的WIFI热点：若您已开启网络，请确认是否信号较弱或者已经欠费，";
    /**
     * Short variants of the airplane-mode and no-network messages, ending with a full stop.
     */
    public static final String MESSAGE_AIRPLANE_MODE_SHORT = "手机开启\u201d飞行模式\u201c，点击设置网络关闭\u201d飞行模式\u201c。";
    public static final String MESSAGE_NO_NETWORK_SHORT = "未开启WIFI或移动网络，点击\u201d设置网络\u201c开启网络。";

    /**
     * The 3000s pair each code with a message; the last three messages in this group have no code
     * of their own.
     */
    public static final int CODE_3000 = 3000;
    public static final String MESSAGE_NETWORK_OK = "当前网络正常";
    public static final int CODE_3001 = 3001;
    public static final String MESSAGE_NETWORK_UNREACHABLE = "当前网络无法上网，请切换网络重试";
    public static final int CODE_3002 = 3002;
    public static final String MESSAGE_NETWORK_UNSTABLE = "当前网络不稳定";
    public static final int CODE_3003 = 3003;
    public static final String MESSAGE_NETWORK_POOR = "当前网络质量差";
    public static final int CODE_3004 = 3004;
    public static final String MESSAGE_NETWORK_FLUCTUATING = "当前网络波动大";
    public static final String MESSAGE_NETWORK_UNAVAILABLE = "当前网络不可用，点击“设置网络”切换网络重试。";
    public static final String MESSAGE_PACKET_LOSS = "当前网络不稳定，存在丢包。";
    public static final String MESSAGE_HIGH_LATENCY = "当前网络质量差，时延大。";

    public static final int CODE_4000 = 4000;
    public static final String MESSAGE_SITE_OK = "探测站点服务正常，请刷新重试";
    public static final int CODE_4001 = 4001;
    /**
     * Equals CODE_1001, so either name yields 1001.
     */
    public static final int CODE_1001_ALIAS = CODE_1001;
    /**
     * Each site failure has a _NETWORK wording that points to the user's network and a plain
     * wording that does not.
     */
    public static final String MESSAGE_SITE_DNS_FAILED_NETWORK = "访问站点DNS解析失败，可能与您当前网络质量差有关，请切换网络重试";
    public static final String MESSAGE_SITE_DNS_FAILED = "站点DNS解析失败，请稍后重试";
    public static final int CODE_4002 = 4002;
    public static final String MESSAGE_SITE_CONNECT_FAILED_NETWORK = "站点连接失败，可能与您的网络质量差有关，请切换网络重试";
    public static final String MESSAGE_SITE_CONNECT_FAILED = "站点连接失败，请稍后重试";
    public static final int CODE_4003 = 4003;
    public static final String MESSAGE_SITE_CERT_ERROR = "站点证书校验异常";
    public static final int CODE_4004 = 4004;
    public static final String MESSAGE_SITE_SERVICE_ERROR = "站点服务异常";
    public static final int CODE_4005 = 4005;
    public static final String MESSAGE_SITE_ACCESS_FAILED_NETWORK = "站点访问失败, 可能与您网络质量差有关, 请切换网络重试";
    public static final String MESSAGE_SITE_ACCESS_FAILED = "站点访问失败";
    /**
     * CODE_4999 has no message constant.
     */
    public static final int CODE_4999 = 4999;

    /**
     * 4006 and 4007 cover instability of the site alone, or of either the network or the site.
     */
    public static final int CODE_4006 = 4006;
    public static final String MESSAGE_SITE_SERVICE_UNSTABLE = "站点服务不稳定";
    public static final int CODE_4007 = 4007;
    public static final String MESSAGE_NETWORK_OR_SITE_UNSTABLE = "网络不稳定或站点服务不稳定";

    /**
     * Holds CODE_1000, CODE_1001 and a literal 1002 that has no named constant here.
     */
    private static final int VALID_CODES[] = {
            CODE_1000, CODE_1001, 1002
    };

    private static boolean isValidCode(int code) {
        return Collections.singletonList(VALID_CODES).contains(code);
    }

}
