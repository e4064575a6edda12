package com.alberio.apm.core.diagnosis;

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
    public long dnsMs;
    public long connectMs;
    public long sslMs;
    public long sendMs;
    public long waitMs;
    public long receiveMs;

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("siteName", siteName).put("siteUrl", siteUrl).put("code", code)
                .put("dnsMs", dnsMs).put("connectMs", connectMs).put("sslMs", sslMs).put("sendMs", sendMs)
                .put("waitMs", waitMs).put("receiveMs", receiveMs);
    }

    @Override
    public void fromJson(JSONObject json) {
        url = json.optString("url");
        siteName = json.optString("siteName");
        siteUrl = json.optString("siteUrl");
        code = json.optInt("code");
        dnsMs = json.optLong("dnsMs");
        connectMs = json.optLong("connectMs");
        sslMs = json.optLong("sslMs");
        sendMs = json.optLong("sendMs");
        waitMs = json.optLong("waitMs");
        receiveMs = json.optLong("receiveMs");
    }
}
