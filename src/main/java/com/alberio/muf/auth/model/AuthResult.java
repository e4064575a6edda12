/*
 * Turns an authentication response string into a result holding a code, md5, an error message and
 * an SdkConfig, and reads the log level from the last stored configuration. For code 0 the
 * configuration comes from the response, for code 1 it is reloaded from UserDataStore, and for any
 * other code a default SdkConfig is built. getLogLevel also supplies the default debug level for
 * each new LogConfig.
 */
package com.alberio.muf.auth.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.core.Constants;
import com.alberio.muf.core.MUFEngine;
import com.alberio.muf.core.UserDataStore;
import com.alberio.muf.log.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Authentication results
 */
@ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
public class AuthResult {
    public int code;
    public String md5 = "";
    public String errorMsg = "";
    private String configStr = "";
    public SdkConfig config;

    /**
     * Set on the first successful parse of the stored config. After that it is returned whenever
     * the stored config is non-empty, without parsing it again. It is volatile so other threads
     * see the value once it is written.
     */
    private volatile static MUFLogLevel cachedLogLevel;
    public static MUFLogLevel getLogLevel(){
        UserDataStore dataStore = MUFEngine.getUserData();
        // Without a user data store the default level is returned and nothing is cached.
        if (dataStore == null) {
            return Constants.getDefaultLogLevel();
        }
        String lastConfig = dataStore.getConfigData();
        if (!TextUtils.isEmpty(lastConfig)) {
            if (cachedLogLevel != null)
                return cachedLogLevel;
            try {
                Logger.logVerbose("auth last config" + lastConfig);
                JSONObject config = new JSONObject(lastConfig);
                JSONObject configObj = config.optJSONObject("log");
                // A config without a "log" object yields WARN. A "log" object without
                // debugLogLevel yields the default level's value. The null check on the next line
                // covers a valueOf result of null and replaces it with the default.
                MUFLogLevel level = configObj != null ? MUFLogLevel.valueOf(configObj.optInt("debugLogLevel", Constants.getDefaultLogLevel().value())) : MUFLogLevel.WARN;
                cachedLogLevel = level != null ? level : Constants.getDefaultLogLevel();
                return cachedLogLevel;
            } catch (Exception e) {
                Logger.logError("auth error : the last authentication data was error.");
            }
        } else {
            Logger.logInfo("the last authentication data was not found.");
        }
        return Constants.getDefaultLogLevel();
    }

    /**
     * Returns null for empty input or for JSON without "code", and malformed JSON throws
     * JSONException. Example: {"code":1} with a stored config gets that config and its text as
     * configStr. {"code":1} with nothing stored, or {"code":2}, gets a default SdkConfig and an
     * empty configStr.
     */
    public static AuthResult parse(String data) throws JSONException{
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject dataObj = new JSONObject(data);
        if (!dataObj.has("code")) return null;
        Logger.logVerbose("auth result : " + data);
        AuthResult result = new AuthResult();
        result.code = dataObj.optInt("code");
        result.md5 = dataObj.optString("md5");
        result.errorMsg = dataObj.optString("errorMsg");
        JSONObject configObj = dataObj.optJSONObject("configuration");

        if (result.code == 0) {
            result.config = SdkConfig.parse(configObj);
            if (configObj != null)
                result.configStr = configObj.toString();
        }

        if (result.code == 1) {
            String lastConfig = null;
            try {
                // A missing user data store is logged and then treated like an empty stored
                // config.
                lastConfig = Utils.requireNonNull(MUFEngine.getUserData()).getConfigData();
            } catch (NullPointerException e) {
                Logger.logException(e);
            }
            if (!TextUtils.isEmpty(lastConfig)) {
                try {
                    Logger.logVerbose("auth last config" + lastConfig);
                    JSONObject config = new JSONObject(lastConfig);
                    result.config = SdkConfig.parse(config);
                    result.configStr = lastConfig;
                } catch (Exception e) {
                    // A stored config that fails to parse makes the whole result null rather than
                    // falling back to defaults.
                    Logger.logError("the last authentication data was error.");
                    return null;
                }
            }
        }

        // Makes config non-null for every returned result, for example code 2, or code 1 with
        // nothing stored.
        if (result.config == null) {
            result.config = SdkConfig.parse(null);
        }

        if (result.configStr != null) {
            Logger.logVerbose("auth configStr : " + result.configStr);
        }

        return result;
    }

    public String getConfigStr() {
        return configStr;
    }

    @NonNull
    @Override
    public String toString() {
        // Serialises code, md5, errorMsg and the config, but not configStr. The config passes
        // through its own toString and is parsed again so it nests as an object, not a quoted
        // string.
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("md5", md5);
            data.put("errorMsg", errorMsg);
            if (config != null)
                data.put("configuration", new JSONObject(config.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
