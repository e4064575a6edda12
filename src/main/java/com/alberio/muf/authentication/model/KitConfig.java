/*
 * Holds one entry of the configuration's kitList: its name, status code, config URL and extra
 * data, read from JSON by parse and written back by toString.
 */
package com.alberio.muf.authentication.model;

import androidx.annotation.NonNull;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public class KitConfig {
    public String name = "unknown";
    public int code = -3;
    public String configUrl = "";
    public String extData = "";

    /**
     * A null json keeps all defaults (name "unknown", code -3, empty strings); missing fields fall
     * back the same way, since optString without a default gives "".
     */
    static KitConfig parse(JSONObject json) {
        KitConfig kitConfig = new KitConfig();
        if (json != null) {
            kitConfig.setName(json.optString("name", "unknown"));
            // Read through setCode so an out-of-range server value such as 7 cannot reach the
            // field.
            kitConfig.setCode(json.optInt("code", -3));
            kitConfig.setConfigUrl(json.optString("configUrl"));
            kitConfig.setExtData(json.optString("extData"));
        }
        return kitConfig;
    }

    // Only -3, -2, -1 and 0 are accepted; anything else falls back to -3
    public void setCode(int code) {
        if (code == -3
                || code == -2
                || code == -1
                || code == 0) {
            this.code = code;
        } else {
            this.code = -3;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("code", this.code);
            json.put("configUrl", this.configUrl);
            json.put("extData", this.extData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
