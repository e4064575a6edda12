/*
 * Turns the server's authentication JSON into an AuthResult carrying an SdkConfig, and derives the
 * SDK log level from the configuration saved in UserDataStore's "pc" entry. parse uses the fresh
 * "configuration" on code 0, falls back to the saved one on code 1, and otherwise uses defaults;
 * getLogLevel reads the same saved data and caches the level it finds.
 */
package com.alberio.muf.authentication.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.auth.MufConstants;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.auth.UserDataStore;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public class AuthResult {
    public int code;
    public String md5 = "";
    public String errorMsg = "";
    public SdkConfig config;
    private String configStr = "";

    /**
     * Set the first time getLogLevel parses saved data; nothing in this class resets it, so later
     * saves do not change the returned level.
     */
    private static volatile MUFLogLevel cachedLogLevel;
    public static MUFLogLevel getLogLevel() {
        UserDataStore userDataStore = MufEngine.getUserData();
        if (userDataStore == null) {
            return MufConstants.getDefaultLogLevel();
        }
        String lastPcData = userDataStore.getPcData();
        if (!TextUtils.isEmpty(lastPcData)) {
            // The cache is only consulted while saved data exists; with none, the default is
            // returned every time.
            if (cachedLogLevel != null) {
                return cachedLogLevel;
            }
            try {
                MufLogger.logMessage("auth last config" + lastPcData);
                JSONObject jsonObject = new JSONObject(lastPcData);
                JSONObject log = jsonObject.optJSONObject("log");
                // Saved data without a "log" object means WARN, not the default; an unknown
                // debugLogLevel number falls back to the default.
                if(log == null){
                    cachedLogLevel = MUFLogLevel.WARN;
                }else{
                    int resultLevel = log.optInt("debugLogLevel", MufConstants.getDefaultLogLevel().value());
                    MUFLogLevel level = MUFLogLevel.valueOf(resultLevel);
                    cachedLogLevel = level != null ? level : MufConstants.getDefaultLogLevel();
                }
                return cachedLogLevel;

            } catch (Exception e) {
                MufLogger.logError("auth error : the last authentication data was error.");
            }
        } else {
            MufLogger.logInfo("the last authentication data was not found.");
        }
        return MufConstants.getDefaultLogLevel();
    }

    /**
     * Returns null for empty input or JSON without "code"; malformed JSON throws JSONException
     * from the JSONObject constructor.
     */
    public static AuthResult parse(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        if (!jsonObject.has("code")) {
            return null; //格式不正确
        }
        MufLogger.logMessage("auth result : " + json);
        AuthResult result = new AuthResult();
        result.code = jsonObject.optInt("code");
        result.md5 = jsonObject.optString("md5");
        result.errorMsg = jsonObject.optString("errorMsg");

        JSONObject config = jsonObject.optJSONObject("configuration");
        if (result.code == 0) {
            result.config = SdkConfig.parse(config);
            if (config != null) {
                result.configStr = config.toString();
            }
        }
        // Code 1 reuses the saved configuration; a NullPointerException while fetching it is
        // logged and leaves lastPcData null so the defaults below apply, while saved text that
        // fails to parse makes the whole result null.
        if (result.code == 1) {
            String lastPcData = null;
            try {
                lastPcData = Utils.requireNonNull(MufEngine.getUserData()).getPcData();
            } catch (NullPointerException e) {
                MufLogger.errorStackTrace(e);
            }
            if (!TextUtils.isEmpty(lastPcData)) {
                try {
                    MufLogger.logMessage("auth last config" + lastPcData);
                    result.config = SdkConfig.parse(new JSONObject(lastPcData));
                    result.configStr = lastPcData;
                } catch (Exception e) {
                    MufLogger.logError("the last authentication data was error.");
                    return null;
                }
            }
        }
        // Every non-null result therefore carries a config: for other codes, or when nothing was
        // found, it is SdkConfig.parse(null) with default log settings and no kits.
        if (result.config == null) {
            result.config = SdkConfig.parse(null);
        }
        if (result.configStr != null)
            MufLogger.logMessage("auth configStr : " + result.configStr);
        return result;
    }

    public String getConfigStr() {
        return configStr;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("md5", md5);
            json.put("errorMsg", errorMsg);
            if (config != null) {
                // Reparsed so the configuration nests as a JSON object instead of an escaped
                // string.
                json.put("configuration", new JSONObject(config.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
