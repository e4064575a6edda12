/*
 * Parameter names used in report maps. The same value can travel under different keys by report
 * type: the encrypted uuid goes under IMEI for HTTP and DNS, UUID for WEBVIEW and ECODE for CUB,
 * and WEBVIEW uses a literal "timeStamp" rather than TIMESTAMP.
 */
package com.alberio.apm.core.report;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ReportKeys {
    public static final String SESSION_ID = "sessionId";
    public static final String PACKAGE_NAME = "packageName";
    public static final String IMEI = "imei";
    public static final String PLATFORM = "platform";
    public static final String MODEL = "model";
    public static final String IMSI = "imsi";
    public static final String TYPE = "type";
    public static final String APP_VERSION = "appVersion";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String ECODE = "ecode";
    public static final String SCODE = "scode";
    public static final String ACCESS_LOG = "accesslog";
    public static final String AUTH_KEY = "authKey";
    public static final String NETWORK_TYPE = "networkType";
    public static final String UUID = "uuid";
    public static final String VERSION = "version";
    public static final String TIMESTAMP = "timestamp";
    public static final String MD5 = "md5";

}
