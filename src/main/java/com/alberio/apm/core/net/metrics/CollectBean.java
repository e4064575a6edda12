/*
 * Holds one network probe's measurements as public fields, each starting at a placeholder
 * ("unknown", -1, or a default method and content type) until the collector fills it in.
 * updateTime stamps the collection time. classifyError maps a caught IOException to one of the
 * CODE_* values in code. toString renders most of the fields for logging.
 */
package com.alberio.apm.core.net.metrics;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CollectBean {

    /**
     * These are the values classifyError writes to code; 0, the field's default, means no error
     * has been classified.
     */
    public static final int CODE_IO_ERROR = 1;
    public static final int CODE_SSL_ERROR = 2;
    public static final int CODE_CERT_ERROR = 3;
    public static final int CODE_RESERVED_4 = 4;
    public static final int CODE_RESERVED_5 = 5;

    /**
     * 采集时间 "yyyy-MM-dd_HH:mm:ss"
     */
    public String time = "unknown";

    /**
     * 探测的目的地址 ip || host
     */
    public String destHost = "unknown";

    /**
     * 探测链接来源
     */
    public String detectUrlSource = "unknown";

    /**
     * 状态码
     */
    public int status = -1;

    /**
     * 请求方法 get || post
     */
    public String method = "GET";

    /**
     * 返回类型
     */
    public String contentType = "text/xml;charset=gbk";

    /**
     * DNS解析时间
     */
    public int dns = -1;

    /**
     * 握手时间
     */
    public int conn = -1;

    /**
     * TLS & SSL 时间
     */
    public int tls = -1;

    /**
     * 发送数据阶段耗时
     */
    public int sendTime = -1;

    /**
     * 等待响应耗时 发送数据结束 -> 开始接收响应数据
     */
    public int waitTime = -1;

    /**
     * 接收响应的耗时 开始接收响应数据 -> 所有响应数据接收完成
     */
    public int recvTime = -1;

    /**
     * 响应数据大小
     */
    public int contentLength = -1;

    /**
     * 扩展字段
     */
    public String extra = "";

    /**
     * 此次探测总耗时
     */
    public long elapsedTime = -1L;

    /**
     * 错误码, 见 CODE_* 常量
     */
    public int code = 0;

    /**
     * A fresh formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads; Locale.US keeps the digits and separators ASCII whatever the device locale.
     */
    public void updateTime() {
        time = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(System.currentTimeMillis());
    }


    /**
     * Leaves code at exactly one of three values: any IOException starts as CODE_IO_ERROR and may
     * then be narrowed.
     */
    public void classifyError(IOException ex) {
        // 默认的错误码为 1, IO 错误
        code = CODE_IO_ERROR;

        // 首先检测是不是证书异常
        if (ex instanceof SSLPeerUnverifiedException || (ex.getCause() != null && ex.getCause() instanceof GeneralSecurityException)) {
            // The certificate test must stay ahead of the SSLException branch, because
            // SSLPeerUnverifiedException is itself an SSLException and would otherwise be reported
            // as CODE_SSL_ERROR; a wrapped cause such as a CertificateException also lands here.
            code = CODE_CERT_ERROR;
        } else if (ex instanceof SSLException) {
            // Other SSL failures, for example a handshake exception whose cause is not a
            // GeneralSecurityException, get CODE_SSL_ERROR.
            code = CODE_SSL_ERROR;
        }

    }

    @Override
    public final String toString() {
        // Leaves out extra and elapsedTime, and prints detectUrlSource under the key
        // detect_url_source.
        return "CollectBean{" +
                " detect_url_source : " + detectUrlSource +
                ", destHost : " + destHost +
                ", time : " + time +
                ", status : " + status +
                ", method : " + method +
                ", contentType : " + contentType +
                ", dns : " + dns +
                ", conn : " + conn +
                ", tls : " + tls +
                ", sendTime : " + sendTime +
                ", waitTime : " + waitTime +
                ", recvTime : " + recvTime +
                ", contentLength : " + contentLength +
                ", code : " + code +
                '}';
    }
}
