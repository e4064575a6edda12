/*
 * Holds one entry of the configuration's kitList, with a name, a status code, a config URL and
 * extra data, read from JSON and written back as JSON. Missing or null input leaves the defaults,
 * name "unknown" and code -3.
 */
package com.alberio.muf.auth.model;

import androidx.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * Component Configuration
 */

@ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
public class KitConfig {
    public String name = "unknown";
    public int code = -3;
    public String configUrl = "";
    public String extData = "";

    /**
     * Called by SdkConfig.parse for each kitList element, and a null object yields a kit with all
     * defaults. A missing configUrl or extData becomes an empty string through optString.
     */
    static KitConfig fromJson(JSONObject data) {
        KitConfig config = new KitConfig();
        if (data != null) {
            config.setName(data.optString("name", "unknown"));
            config.setCode(data.optInt("code", -3));
            config.setConfigUrl(data.optString("configUrl"));
            config.setExtData(data.optString("extData"));
        }
        return config;
    }

    public void setCode(int code) {
        // Only -3, -2, -1 and 0 are kept. Any other value, such as 1 or 5, is stored as -3, the
        // same as a missing code.
        if (code != -3 && code != -2 && code != -1 && code != 0) {
            this.code = -3;
        } else {
            this.code = code;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject data = new JSONObject();
        try {
            data.put("name", name);
            data.put("code", code);
            data.put("configUrl", configUrl);
            data.put("extData", extData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
