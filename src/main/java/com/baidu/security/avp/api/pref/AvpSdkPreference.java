/*
 * Reads and writes the SDK's settings in one private SharedPreferences file: credentials, server
 * domain, run type, plugin paths, version numbers, flags, a cached config string, a cloud-scan
 * mode and an edition type. Every setting has a getter that returns a fixed default when its key
 * is absent. Its setter opens an editor, stores one value and hands the editor to
 * PrefsCommitter.apply. Instances keep no state beyond the preferences file, so any number can be
 * built from a Context and all of them read the same stored values.
 */
package com.baidu.security.avp.api.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.avp.api.config.AvpFeatureConfig;
import com.baidu.security.util.PrefsCommitter;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AVP Sdk SharedPreferences接口
 *
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpSdkPreference {
    /**
     * Equals RUNTYPE_STATIC, so an unset run type reads back as static.
     */
    private static final String DEFAULT_RUN_TYPE = "static";

    /**
     * Expected run type values; setAvpRuntype stores any string without checking it against these.
     */
    public static final String RUNTYPE_DYNAMIC = "dynamic";
    public static final String RUNTYPE_STATIC = "static";

    /**
     * The file name and key strings here are what is persisted on the device. Changing any of them
     * leaves values saved earlier unreadable under the new name.
     */
    private static final String SP_KEY_IS_AVP_SDK_INIT = "is_avp_sdk_init";

    private static final String CONFIG_NAME = "avp_sdk_config";
    private static final String SP_KEY_SECKEY_AVSCAN = "seckey_avscan";
    private static final String SP_KEY_APPKEY_AVSCAN = "appkey_avscan";
    private static final String SP_KEY_SERVER_DOAMIN = "avp_domain";
    private static final String SP_KEY_AVP_RUNTYPE = "avp_runtype";
    private static final String SP_KEY_AVP_SDK_BACK_PATH = "avp_sdk_back_path";
    private static final String SP_KEY_AVP_SDK_CURRENT_PATH = "avp_sdk_current_path";
    private static final String SP_KEY_AVP_SDK_VCODE = "avp_sdk_vcode";
    private static final String SP_KEY_AVP_SDK_VNAME = "avp_sdk_vname";

    private static final String SP_KEY_DEBUGABLE = "avp_debugable";

    private static final String SP_KEY_PLUGIN_HOST_VERSIONCODE = "plugin_host_version_code";
    private static final String SP_KEY_LAST_INIT_PLUGIN_VERSIONCODE = "last_init_plugin_versioncode";

    private static final String SP_KEY_AVP_CONFIG_STR_CACHE = "avp_config_str_cache";

    /**
     * Holds the chosen cloud-scan mode as one of the CLOUD_SCAN_USE_* strings; the Cloud Info
     * Algorithm accessors read and write it.
     */
    private static final String SP_KEY_AVP_CLOUD_SCAN_USE_CEC = "avp_cloudscan_cec";

    private static final String SP_KEY_EDITION_TYPE = "avp_edition_type";

    private static final String DEFAULT_CLOUD_SCAN_USE = "1";
    /**
     * Mode codes are stored as strings, not ints, so comparisons must use equals.
     */
    public static final String CLOUD_SCAN_USE_JAVA = "1";
    public static final String CLOUD_SCAN_USE_CEC = "2";
    public static final String CLOUD_SCAN_USE_ACS = "3";
    public static final String ENTERPRISE_EDITION = "enterprise_edition";
    public static final String STANDARD_EDITION = "standard_edition";

    private Context context;
    private SharedPreferences spf;

    public AvpSdkPreference(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app. The preferences object is fetched once here
        // and reused by every accessor.
        spf = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------- Avp Appkey ---------------------------------- //

    public String getAppkeyAvscan() {
        // Returns the empty string until a key has been stored; the same default applies to
        // getSeckeyAvscan.
        return spf.getString(SP_KEY_APPKEY_AVSCAN, "");
    }

    public String getSeckeyAvscan() {
        return spf.getString(SP_KEY_SECKEY_AVSCAN, "");
    }

    public void setAppkeyAvscan(String appkeyAvscan) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_APPKEY_AVSCAN, appkeyAvscan);
        // Each setter commits through PrefsCommitter rather than calling the editor's own apply or
        // commit. A new setter should follow the same pattern.
        PrefsCommitter.apply(editor);
    }

    public void setSeckeyAvscan(String seckeyAvscan) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_SECKEY_AVSCAN, seckeyAvscan);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- Avp Server Domain ---------------------------------- //

    public String getServerDomain() {
        // Falls back to AvpFeatureConfig.DEFAULT_SERVER_DOMAIN when unset. Storing an empty string
        // overrides that default, whereas setServerDomain(null) removes the key and restores it,
        // because a null putString acts as a remove.
        return spf.getString(SP_KEY_SERVER_DOAMIN, AvpFeatureConfig.DEFAULT_SERVER_DOMAIN);
    }

    public void setServerDomain(String serverDomain) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_SERVER_DOAMIN, serverDomain);
        PrefsCommitter.apply(editor);
    }


    // ---------------------------------- Avp Run Type ---------------------------------- //

    public String getAvpRuntype() {
        return spf.getString(SP_KEY_AVP_RUNTYPE, DEFAULT_RUN_TYPE);
    }

    public void setAvpRuntype(String runtype) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_RUNTYPE, runtype);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- Avp Plugin Path ---------------------------------- //

    public String getAvScanPluginBackPath() {
        // The empty string means no back path has been recorded yet.
        return spf.getString(SP_KEY_AVP_SDK_BACK_PATH, "");
    }

    public void setAvScanPluginBackPath(String path) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_SDK_BACK_PATH, path);
        PrefsCommitter.apply(editor);
    }

    public String getCurrentAvpSdkPath() {
        return spf.getString(SP_KEY_AVP_SDK_CURRENT_PATH, "");
    }

    public void setCurrentAvpSdkPath(String path) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_SDK_CURRENT_PATH, path);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- Avp Sdk VCode ---------------------------------- //

    public int getSdkVCode() {
        // Defaults to 1, not 0, when no version code has been saved.
        return spf.getInt(SP_KEY_AVP_SDK_VCODE, 1);
    }

    public void setSdkVCode(int vcode) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(SP_KEY_AVP_SDK_VCODE, vcode);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- Avp Sdk VName ---------------------------------- //

    public String getSdkVName() {
        return spf.getString(SP_KEY_AVP_SDK_VNAME, "");
    }

    public void setSdkVName(String vname) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_SDK_VNAME, vname);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- Debugable ---------------------------------- //

    public boolean getDegbugable() {
        // Reads false until setDegbugable(true) has been stored.
        return spf.getBoolean(SP_KEY_DEBUGABLE, false);
    }

    public void setDegbugable(boolean debugable) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(SP_KEY_DEBUGABLE, debugable);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- Is Avp Sdk Init ---------------------------------- //

    public boolean getIsAvpSdkInit() {
        // Reads false until setIsAvpSdkInit(true) has been stored.
        return spf.getBoolean(SP_KEY_IS_AVP_SDK_INIT, false);
    }

    public void setIsAvpSdkInit(boolean isInit) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(SP_KEY_IS_AVP_SDK_INIT, isInit);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- plugin version code ---------------------------------- //

    public int getPluginHostVersionCode() {
        // Reads 0 when no host version code has been saved.
        return spf.getInt(SP_KEY_PLUGIN_HOST_VERSIONCODE, 0);
    }

    public void setPluginHostVersionCode(int vcode) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(SP_KEY_PLUGIN_HOST_VERSIONCODE, vcode);
        PrefsCommitter.apply(editor);
    }

    public int getLastInitPluginVCode() {
        // Defaults to -2, which differs from getPluginHostVersionCode's default of 0. On a fresh
        // install, comparing the two reports them as unequal.
        return spf.getInt(SP_KEY_LAST_INIT_PLUGIN_VERSIONCODE, -2);
    }

    public void setLastInitPluginVCode(int vcode) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(SP_KEY_LAST_INIT_PLUGIN_VERSIONCODE, vcode);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- AvpConfigStr cache ---------------------------------- //

    public String getAvpConfigStrCache() {
        // Returns the cached configuration text exactly as stored, or the empty string when
        // nothing has been cached.
        return spf.getString(SP_KEY_AVP_CONFIG_STR_CACHE, "");
    }

    public void setAvpConfigStrCache(String configStr) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_CONFIG_STR_CACHE, configStr);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- Cloud Info Algorithm ---------------------------------- //

    public String getCloudInfoAlgorithm() {
        // An unset mode reads as CLOUD_SCAN_USE_JAVA ("1"), and the setter accepts any string, not
        // only the three codes.
        return spf.getString(SP_KEY_AVP_CLOUD_SCAN_USE_CEC, CLOUD_SCAN_USE_JAVA);
    }

    public void setCloudInfoAlgorithm(String type) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_CLOUD_SCAN_USE_CEC, type);
        PrefsCommitter.apply(editor);
    }

    // ---------------------------------- AvpEditionType  ---------------------------------- //

    public String getAvpEditionType() {
        // Returns the empty string when unset, which matches neither ENTERPRISE_EDITION nor
        // STANDARD_EDITION.
        return spf.getString(SP_KEY_EDITION_TYPE, "");
    }

    /**
     * Stores the string as given; nothing checks it against the two edition constants.
     */
    public void setAvpEditionType(String editionType) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_EDITION_TYPE, editionType);
        PrefsCommitter.apply(editor);
    }


}
