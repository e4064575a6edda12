package com.alberio.apm.core.diagnosis;

import com.alberio.apm.core.net.metrics.CollectBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

// One download probe of a site: its answer code and the phase times (ms).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ProbeResult implements JsonSerializable {
    public String url = "";
    public String siteName = "";
    public String siteUrl = "";
    public int code;
    public int dnsMs;
    public int connectMs;
    public int sslMs;
    public int sendMs;
    public int waitMs;
    public int receiveMs;
    public String address = "";

    public ProbeResult() {
    }

    public ProbeResult(CollectBean bean) {
        url = bean.detectUrlSource;
        address = bean.destHost;
        code = bean.code;
        dnsMs = bean.dns;
        connectMs = bean.conn;
        sslMs = bean.tls;
        sendMs = bean.sendTime;
        waitMs = bean.waitTime;
        receiveMs = bean.recvTime;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("siteName", siteName).put("siteUrl", siteUrl).put("code", code)
                .put("dnsMs", dnsMs).put("connectMs", connectMs).put("sslMs", sslMs).put("sendMs", sendMs)
                .put("waitMs", waitMs).put("receiveMs", receiveMs).put("address", address);
    }

    @Override
    public void fromJson(JSONObject json) {
        url = json.optString("url");
        siteName = json.optString("siteName");
        siteUrl = json.optString("siteUrl");
        code = json.optInt("code");
        dnsMs = json.optInt("dnsMs");
        connectMs = json.optInt("connectMs");
        sslMs = json.optInt("sslMs");
        sendMs = json.optInt("sendMs");
        waitMs = json.optInt("waitMs");
        receiveMs = json.optInt("receiveMs");
        address = json.optString("address");
    }
}
