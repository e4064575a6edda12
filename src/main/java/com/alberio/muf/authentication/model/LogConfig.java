/*
 * Holds the log settings of the configuration: upload address, file count and debug level. Field
 * defaults come from MufConstants and AuthResult.getLogLevel(), and parse only replaces them with
 * values that pass each setter's check.
 */
package com.alberio.muf.authentication.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.auth.MufConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public class LogConfig {

    public String address = MufConstants.uploadUrl;
    public int maxFileCount = MufConstants.logPriority;
    /**
     * Evaluated for every new LogConfig, so each construction calls AuthResult.getLogLevel().
     */
    public int debugLogLevel = AuthResult.getLogLevel().value();

    static LogConfig parse(JSONObject json) {
        LogConfig logConfig = new LogConfig();
        if (json != null) {
            logConfig.setAddress(json.optString("address", logConfig.address));
            // A missing key hands the current default to the setter, so it is still clamped; a
            // logPriority of 8 would become 5.
            logConfig.setMaxFileCount(json.optInt("maxFileCount", logConfig.maxFileCount));
            logConfig.setDebugLogLevel(json.optInt("debugLogLevel", logConfig.debugLogLevel));
        }
        return logConfig;
    }

    // Clamps the value into the range 2..5
    private void setMaxFileCount(int maxFileCount) {
        if (maxFileCount > 5) {
            this.maxFileCount = 5;
        } else if (maxFileCount < 2) {
            this.maxFileCount = 2;
        } else {
            this.maxFileCount = maxFileCount;
        }
    }

    private void setDebugLogLevel(int debugLogLevel) {
        // Levels MUFLogLevel does not recognise leave the previous value in place.
        if (null != MUFLogLevel.valueOf(debugLogLevel)) {
            this.debugLogLevel = debugLogLevel;
        }
    }

    private void setAddress(String address) {
        if (!TextUtils.isEmpty(address))
            this.address = address;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("address", this.address);
            json.put("maxFileCount", this.maxFileCount);
            json.put("debugLogLevel", this.debugLogLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
