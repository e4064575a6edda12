/*
 * Process-wide configuration for the cloud scan SDK. Channel, language, region, SDK version and
 * the enabled flag live only in memory and reset when the process restarts. The app and secret
 * keys are persisted in the private "avp_comm_config" preferences. AppContextHolder.init must run
 * before the first getInstance call, because the constructor reads its Context.
 */
package com.baidu.security.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.util.PrefsCommitter;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CloudAlgorithmConfig {

    /**
     * These are in-memory defaults until the setters replace them.
     */
    private String enabledFlag = "1";
    private String channel;
    private String lang;
    private String region;
    private String sdkVersion;
    private String sdkVersionCode;
    private String cloudInfoAlgorithm;
    private String lc;
    private String token;
    private String status = "0";
    private SharedPreferences prefs;

    private static volatile CloudAlgorithmConfig instance;

    private CloudAlgorithmConfig() {
        // With no context stored, this throws and no instance is created.
        prefs = AppContextHolder.getContext().getSharedPreferences("avp_comm_config",
                Context.MODE_PRIVATE);
    }

    public static CloudAlgorithmConfig getInstance() {
        if (instance == null) {
            synchronized (CloudAlgorithmConfig.class) {
                if (instance == null) {
                    instance = new CloudAlgorithmConfig();
                }
            }
        }
        return instance;
    }

    public String getCacheDirPath() {
        return AppContextHolder.getContext().getCacheDir().getAbsolutePath();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public String getLang() {
        return lang;
    }

    public String getRegion() {
        return region;
    }

    public String getAppKey() {
        // An empty string is returned when no key has been saved yet.
        return prefs.getString("appkey_avscan", "");
    }

    public String getSecKey() {
        return prefs.getString("seckey_avscan", "");
    }

    public void setChannel(String value) {
        channel = value;
    }

    public void setEnabledFlag(String value) {

        enabledFlag = value;
    }

    public void setRegion(String value) {
        region = value;
    }

    public void setLang(String value) {
        lang = value;
    }

    public void setAppKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appkey_avscan", key);
        // The write goes through PrefsCommitter rather than the editor directly, so a read that
        // comes right after relies on how PrefsCommitter commits.
        PrefsCommitter.apply(editor);
    }

    public void setSecKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("seckey_avscan", key);
        PrefsCommitter.apply(editor);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setCloudInfoAlgorithm(String cloudInfoAlgorithm) {
        this.cloudInfoAlgorithm = cloudInfoAlgorithm;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The SDK's settings as JSON text, sent with the heartbeat. */
    public String getData() {
        try {
            return new org.json.JSONObject().put("sdk_vname", sdkVersion).put("sdk_vcode", sdkVersionCode)
                    .put("cloud_algorithm", cloudInfoAlgorithm).put("channel", channel).put("lang", lang)
                    .put("region", region).put("enabled", enabledFlag).put("status", status).toString();
        } catch (org.json.JSONException e) {
            return "{}";
        }
    }
}
