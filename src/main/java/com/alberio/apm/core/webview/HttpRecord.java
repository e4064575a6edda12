package com.alberio.apm.core.webview;

import com.alberio.apm.core.report.Reportable;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

// One HTTP request seen by the SDK (app connection or WebView resource).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class HttpRecord implements Reportable {
    public String url = "";
    public String method = "GET";
    public long timestamp;
    public int statusCode;
    public long duration;
    public long transferSize;
    public String ip = "";
    public String networkName = "";
    public String operatorCode = "";
    public String fileId = "";
    public String extra = "";
    public String lastActionId = "";

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    protected JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("method", method).put("timestamp", timestamp)
                .put("statusCode", statusCode).put("duration", duration).put("transferSize", transferSize)
                .put("ip", ip).put("networkName", networkName).put("operatorCode", operatorCode)
                .put("fileId", fileId).put("extra", extra).put("lastActionId", lastActionId);
    }

    @Override
    public String serialize() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
