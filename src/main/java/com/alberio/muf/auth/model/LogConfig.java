/*
 * Holds log settings, namely the upload address, the maximum file count and the debug level,
 * parsed from the configuration's "log" object. Each setter rejects or bounds bad values. Defaults
 * come from Constants and from AuthResult.getLogLevel.
 */
package com.alberio.muf.auth.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.core.Constants;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
public class LogConfig {
    public String address = Constants.LOG_UPLOAD_URL;
    public int maxFileCount = Constants.DEFAULT_MAX_FILE_COUNT;
    /**
     * Evaluated on every construction, so each new LogConfig queries UserDataStore through
     * AuthResult.getLogLevel.
     */
    public int debugLogLevel = AuthResult.getLogLevel().value();


    /**
     * Passes each current default as the fallback, so a missing key keeps the default while
     * present values still go through the setters' checks.
     */
    static LogConfig fromJson(JSONObject data) {
        LogConfig config = new LogConfig();
        if (data != null) {
            config.setAddress(data.optString("address", config.address));
            config.setMaxFileCount(data.optInt("maxFileCount", config.maxFileCount));
            config.setDebugLogLevel(data.optInt("debugLogLevel", config.debugLogLevel));
        }
        return config;
    }

    // Clamps the count to the range 2..5.
    private void setMaxFileCount(int count) {
        // For example, 8 becomes 5 and 0 becomes 2.
        if (count > 5) {
            this.maxFileCount = 5;
        } else if (count < 2) {
            this.maxFileCount = 2;
        } else {
            this.maxFileCount = count;
        }
    }

    private void setDebugLogLevel(int level) {
        // An integer for which MUFLogLevel.valueOf returns null leaves the previous level in
        // place.
        if (MUFLogLevel.valueOf(level) != null) {
            this.debugLogLevel = level;
        }
    }

    private void setAddress(String address) {
        // An empty address keeps the default upload URL.
        if (!TextUtils.isEmpty(address)) {
            this.address = address;
        }
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject data = new JSONObject();
        try {
            data.put("address", address);
            data.put("maxFileCount", maxFileCount);
            data.put("debugLogLevel", debugLogLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
