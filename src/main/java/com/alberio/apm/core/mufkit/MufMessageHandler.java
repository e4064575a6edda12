package com.alberio.apm.core.mufkit;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

// Messages MUF routes to the APM kit: answers of other kits and the router's error notes.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MufMessageHandler {
    private static final String TAG = "MufMessageHandler";

    public void handleMessage(String jsonString) {
        try {
            JSONObject msg = new JSONObject(jsonString);
            if (msg.has("code")) {
                ApmLog.w(TAG, "message " + msg.optString("msgID") + " failed: " + msg.optInt("code") + " "
                        + msg.optString("desc"));
            } else {
                ApmLog.i(TAG, "message " + msg.optString("msgID") + " from " + msg.optString("fromKit"));
            }
        } catch (Exception e) {
            ApmLog.e(TAG, "bad message: " + jsonString);
        }
    }
}
