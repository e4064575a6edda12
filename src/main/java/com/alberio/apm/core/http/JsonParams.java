/*
 * Builds a JSON request body from a key/value map that is first filled with app and device fields
 * read from ApmManager, then extended through put. Two key sets exist: one names the device
 * identifiers imei and imsi, the other stores the same values under ecode and scode. Each set can
 * either go into a new instance or be added to this one. content turns the map into a JSON object
 * string when the request is sent.
 */
package com.alberio.apm.core.http;

import com.alberio.apm.core.report.AppInfo;
import com.alberio.apm.core.report.DeviceInfo;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class JsonParams extends HttpRequest {
    /**
     * Public and mutable; a key added later overwrites the earlier value, including the filled-in
     * device fields.
     */
    public HashMap<String, Object> params = new HashMap<>();

    @Deprecated
    private static JsonParams createDefaultParams() {
        JsonParams jsonParams = new JsonParams();
        AppInfo    mAppInfo     = ApmManager.getInstance().getAppInfo();
        DeviceInfo mDeviceInfo  = ApmManager.getInstance().getDeviceInfo();
        JSONObject dataObject = new JSONObject();
        // timestamp
        long timestamp = System.currentTimeMillis();

        jsonParams.params.put("version", 0);
        // The timestamp is sent as a decimal string while version stays an int; the same value is
        // passed to getAuthKey below, so both fields always agree within one request.
        jsonParams.params.put("timestamp", String.valueOf(timestamp));
        jsonParams.params.put("packageName", mAppInfo.packageName);
        jsonParams.params.put("authKey", ApmManager.getInstance().getAuthKey(timestamp));
        jsonParams.params.put("sdkVersion", mAppInfo.sdkVersion);
        jsonParams.params.put("platform", mDeviceInfo.osVersion);
        jsonParams.params.put("imei", mDeviceInfo.uuid);
        jsonParams.params.put("appVersion", mAppInfo.appVersion);
        jsonParams.params.put("networkType", ApmManager.getInstance().getNetworkType());
        jsonParams.params.put("imsi", mDeviceInfo.imsi);
        jsonParams.params.put("model", mDeviceInfo.model);

        return jsonParams;
    }

    private static JsonParams createParams() {
        JsonParams jsonParams = new JsonParams();
        AppInfo    mAppInfo     = ApmManager.getInstance().getAppInfo();
        DeviceInfo mDeviceInfo  = ApmManager.getInstance().getDeviceInfo();
        JSONObject dataObject = new JSONObject();
        // timestamp
        long timestamp = System.currentTimeMillis();

        jsonParams.params.put("version", 0);
        jsonParams.params.put("timestamp", String.valueOf(timestamp));
        jsonParams.params.put("packageName", mAppInfo.packageName);
        jsonParams.params.put("authKey", ApmManager.getInstance().getAuthKey(timestamp));
        jsonParams.params.put("sdkVersion", mAppInfo.sdkVersion);
        jsonParams.params.put("platform", mDeviceInfo.osVersion);
        // Same fields as createDefaultParams, but the imei and imsi values go under the keys ecode
        // and scode.
        jsonParams.params.put("ecode", mDeviceInfo.uuid);
        jsonParams.params.put("appVersion", mAppInfo.appVersion);
        jsonParams.params.put("networkType", ApmManager.getInstance().getNetworkType());
        jsonParams.params.put("scode", mDeviceInfo.imsi);
        jsonParams.params.put("model", mDeviceInfo.model);

        return jsonParams;
    }

    /**
     * Writes the imei/imsi key set into this instance's map, replacing any earlier values for
     * those keys and taking a fresh timestamp on each call.
     */
    private void addDeviceParams() {
        AppInfo    mAppInfo     = ApmManager.getInstance().getAppInfo();
        DeviceInfo mDeviceInfo  = ApmManager.getInstance().getDeviceInfo();
        JSONObject dataObject = new JSONObject();
        // timestamp
        long timestamp = System.currentTimeMillis();

        params.put("version", 0);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("packageName", mAppInfo.packageName);
        params.put("authKey", ApmManager.getInstance().getAuthKey(timestamp));
        params.put("sdkVersion", mAppInfo.sdkVersion);
        params.put("platform", mDeviceInfo.osVersion);
        params.put("imei", mDeviceInfo.uuid);
        params.put("appVersion", mAppInfo.appVersion);
        params.put("networkType", ApmManager.getInstance().getNetworkType());
        params.put("imsi", mDeviceInfo.imsi);
        params.put("model", mDeviceInfo.model);
    }

    /**
     * Like addDeviceParams but with the ecode/scode keys; calling both leaves both identifier key
     * sets in the map, with timestamp and authKey from the later call.
     */
    private void addLegacyParams() {
        AppInfo    mAppInfo     = ApmManager.getInstance().getAppInfo();
        DeviceInfo mDeviceInfo  = ApmManager.getInstance().getDeviceInfo();
        JSONObject dataObject = new JSONObject();
        // timestamp
        long timestamp = System.currentTimeMillis();

        params.put("version", 0);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("packageName", mAppInfo.packageName);
        params.put("authKey", ApmManager.getInstance().getAuthKey(timestamp));
        params.put("sdkVersion", mAppInfo.sdkVersion);
        params.put("platform", mDeviceInfo.osVersion);
        params.put("ecode", mDeviceInfo.uuid);
        params.put("appVersion", mAppInfo.appVersion);
        params.put("networkType", ApmManager.getInstance().getNetworkType());
        params.put("scode", mDeviceInfo.imsi);
        params.put("model", mDeviceInfo.model);
    }

    @Override
    public final String content() {
        // Copies every entry into a new JSONObject, so an empty map gives {}; field order follows
        // HashMap iteration and is not fixed.
        JSONObject postJsonObject = new JSONObject();
        if (!params.isEmpty()) {
            try {
                java.util.Iterator one = params.entrySet().iterator();
                Map.Entry<String,Object> linkEntry;
                while (one.hasNext()) {
                    linkEntry = (Map.Entry<String, Object>) one.next();
                    postJsonObject.put(linkEntry.getKey(), linkEntry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return postJsonObject.toString();
    }

    /**
     * Adds or replaces one field; a key mapped to null is left out of the JSON, since
     * JSONObject.put with a null value stores nothing.
     */
    public final void put(String key, Object value) {
        params.put(key, value);
    }
}
