package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-tolerant reads from JSON objects (given as text or parsed). */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class JsonUtil {
    /** The value under key of a JSON object text, or null when absent, null or not parsable. */
    public static Object getValue(String json, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            return value == JSONObject.NULL ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }
}
