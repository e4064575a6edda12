package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

// Reachability of one host: share of probes answered (%) and their delays (ms).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class PingResult implements JsonSerializable {
    public String host = "";
    public int successRate;
    public int avgDelay;
    public int maxDelay;
    public int minDelay;

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("host", host).put("successRate", successRate).put("avgDelay", avgDelay)
                .put("maxDelay", maxDelay).put("minDelay", minDelay);
    }

    @Override
    public void fromJson(JSONObject json) {
        host = json.optString("host");
        successRate = json.optInt("successRate");
        avgDelay = json.optInt("avgDelay");
        maxDelay = json.optInt("maxDelay");
        minDelay = json.optInt("minDelay");
    }
}
