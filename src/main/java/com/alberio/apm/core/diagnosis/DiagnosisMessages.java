/*
 * Collects the status codes and user-facing Chinese messages of a network diagnosis, and each
 * instance carries one outcome as a code, a message and a private retry count. Codes fall into
 * bands by thousand: 1000s for the overall result, 2000s for device network state, 3000s for
 * current network quality and 4000s for probing the site, and most messages sit beside the code
 * they are declared next to.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisMessages {
  /**
   * isKnownCode accepts only these three codes, so every code in the 2000, 3000 and 4000 bands
   * falls outside it.
   */
  private static final int[] KNOWN_CODES = {1000,
      1001, 1002};
  public static final String MSG_DNS_FAIL_NET = "访问站点DNS解析失败，可能与您当前网络质量差有关，请切换网络重试";
  public static final String MSG_DNS_FAIL_RETRY = "站点DNS解析失败，请稍后重试";
  /**
   * 4000 band: outcomes of probing the site, covering DNS lookup, connection, certificate, service
   * and access failures.
   */
  public static final int CODE_CONNECT_FAIL_NET = 4002;
  public static final String MSG_CONNECT_FAIL_NET = "站点连接失败，可能与您的网络质量差有关，请切换网络重试";
  public static final String MSG_CONNECT_FAIL_RETRY = "站点连接失败，请稍后重试";
  public static final int CODE_CONNECT_FAIL = 4003;
  public static final String MSG_CERT_ERROR = "站点证书校验异常";
  public static final int CODE_SERVICE_ERROR_A = 4004;
  public static final String MSG_SERVICE_ERROR = "站点服务异常";
  public static final int CODE_ACCESS_FAIL_A = 4005;
  public static final String MSG_ACCESS_FAIL = "站点访问失败, 可能与您网络质量差有关, 请切换网络重试";
  public static final String MSG_ACCESS_FAIL_SHORT = "站点访问失败";
  public static final int CODE_UNKNOWN_ERROR = 4999;
  public static final int CODE_SERVICE_ERROR_B = 4006;
  public static final String MSG_SERVICE_UNSTABLE = "站点服务不稳定";
  public static final int CODE_NET_SERVICE_UNSTABLE = 4007;
  public static final String MSG_NET_SERVICE_UNSTABLE = "网络不稳定或站点服务不稳定";
  /**
   * CODE_RESERVED and CODE_PENDING share the value 1001, so a switch over these constants cannot
   * list both as separate cases.
   */
  public static final int CODE_RESERVED = 1001;
  public static final int CODE_SUCCESS = 1000;
  public static final int CODE_PENDING = 1001;
  public static final int CODE_NET_OK = 2000;
  public static final String MSG_NORMAL_PREFIX = "正常，";
  public static final int CODE_NET_WARN = 2001;
  public static final int CODE_NET_BAD = 2002;
  public static final String MSG_FLIGHT_MODE = "设备开启了飞行模式或者离线模式， 请点击\"设置\"，关闭\"飞行模式\"或\"离线模式\"，";
  public static final String MSG_NO_NETWORK = "未开启无线局域网或者移动网络，请点击\"设置\"，开启移动网络或选择一个可用的WIFI热点：若您已开启网络，请确认是否信号较弱或者已经欠费，";
  public static final String MSG_PHONE_FLIGHT = "手机开启”飞行模式“，点击设置网络关闭”飞行模式“。";
  public static final String MSG_NO_WIFI_MOBILE = "未开启WIFI或移动网络，点击”设置网络“开启网络。";
  public static final int CODE_NET_NORMAL = 3000;
  public static final String MSG_NET_NORMAL = "当前网络正常";
  public static final int CODE_NET_FAIR = 3001;
  public static final String  MSG_NET_UNREACHABLE = "当前网络无法上网，请切换网络重试";
  public static final int CODE_NET_UNSTABLE = 3002;
  public static final String MSG_NET_UNSTABLE = "当前网络不稳定";
  public static final int CODE_NET_POOR = 3003;
  public static final String MSG_NET_POOR = "当前网络质量差";
  public static final int CODE_NET_JITTER = 3004;
  public static final String MSG_NET_JITTER = "当前网络波动大";
  public static final String MSG_NET_UNAVAILABLE = "当前网络不可用，点击“设置网络”切换网络重试。";
  public static final String MSG_PACKET_LOSS = "当前网络不稳定，存在丢包。";
  public static final String MSG_HIGH_LATENCY = "当前网络质量差，时延大。";
  public static final int CODE_PROBE_OK = 4000;
  public static final String MSG_PROBE_OK = "探测站点服务正常，请刷新重试";
  public static final int CODE_PROBE_WARN = 4001;
  public int statusCode;
  public String statusMessage;
  private int retryCount;

  /**
   * Linear scan of KNOWN_CODES: isKnownCode(1002) matches on the third entry and returns true,
   * while isKnownCode(2000) checks all three entries and returns false.
   */
  private static boolean isKnownCode(int i) {
    for (int code : KNOWN_CODES) {
      if (code == i) {
        return true;
      }
    }
    return false;
  }
}
