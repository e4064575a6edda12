/*
 * Builds the SDK configuration, made of a debug flag, a LogConfig and an array of KitConfig, from
 * a JSON object and serialises it back. parse never returns null: a null object gives default log
 * settings and an empty kit array. AuthResult relies on this for its fallback config.
 */
package com.alberio.muf.auth.model;

import androidx.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK configuration<br>
 * log<br>
 * kitList
 */
@ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
public class SdkConfig {
    public boolean debug = false;
    public LogConfig logConfig;
    public KitConfig[] kitList = new KitConfig[0];

    public static SdkConfig parse(JSONObject data) throws JSONException {
        SdkConfig config = new SdkConfig();
        if (data == null) {
            config.logConfig = LogConfig.fromJson(null);
            config.kitList = new KitConfig[0];
            return config;
        }
        // A missing "debug" means false, and a missing "log" object gives a LogConfig of defaults.
        config.debug = data.optBoolean("debug", false);
        config.logConfig = LogConfig.fromJson(data.optJSONObject("log"));
        JSONArray array = data.optJSONArray("kitList");
        if (array != null) {
            LinkedList<KitConfig> list = new LinkedList();
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each array slot becomes one KitConfig, even a slot that is not an object.
                    // For example, ["x", {"name":"a"}] gives two kits, the first with name
                    // "unknown" and code -3.
                    KitConfig kit = KitConfig.fromJson(array.optJSONObject(i));
                    list.add(kit);
                }
            }
            config.kitList = list.toArray(new KitConfig[0]);
        } else {
            config.kitList = new KitConfig[0];
        }
        return config;
    }

    @NonNull
    @Override
    public String toString() {
        // kitList is written whenever it is non-null, so a parsed config serialises an empty array
        // rather than leaving the key out.
        JSONObject data = new JSONObject();
        try {
            data.put("debug", debug);
            if (logConfig != null)
                data.put("log", new JSONObject(logConfig.toString()));
            if (kitList != null) {
                JSONArray array = new JSONArray();
                for (KitConfig kit : kitList) {
                    array.put(new JSONObject(kit.toString()));
                }
                data.put("kitList", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
