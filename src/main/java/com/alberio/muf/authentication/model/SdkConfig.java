/*
 * Parses the top-level configuration object into a debug flag, a LogConfig and an array of
 * KitConfig, and serialises it back with toString. A null input still yields a usable object with
 * default log settings and an empty kit array.
 */
package com.alberio.muf.authentication.model;

import androidx.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public class SdkConfig {
    public boolean debug = false;
    public LogConfig logConfig;
    public KitConfig[] kitList = new KitConfig[0];

    public static SdkConfig parse(JSONObject json) throws JSONException {
        SdkConfig config = new SdkConfig();
        if (json == null) {
            config.logConfig = LogConfig.parse(null);
            config.kitList = new KitConfig[0];
            return config;
        }
        config.debug = json.optBoolean("debug", false);
        config.logConfig = LogConfig.parse(json.optJSONObject("log"));

        // Each array slot becomes one kit even when it is not an object: optJSONObject gives null
        // and KitConfig.parse returns defaults, so [{"name":"a","code":0}, 5] gives kits "a"/0 and
        // "unknown"/-3.
        final JSONArray jsonArray = json.optJSONArray("kitList");
        if (jsonArray != null) {
            LinkedList<KitConfig> kitConfigs = new LinkedList<>();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    kitConfigs.add(KitConfig.parse(jsonArray.optJSONObject(i)));
                }
            }
            config.kitList = kitConfigs.toArray(new KitConfig[0]);
        } else {
            config.kitList = new KitConfig[0];
        }
        return config;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("debug", this.debug);
            if (this.logConfig != null) {
                // Children are reparsed from their own toString so they nest as JSON objects.
                json.put("log", new JSONObject(this.logConfig.toString()));
            }
            if (this.kitList != null) {
                JSONArray jsonArray = new JSONArray();
                for (KitConfig kitConfig : this.kitList) {
                    jsonArray.put(new JSONObject(kitConfig.toString()));
                }
                json.put("kitList", jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
