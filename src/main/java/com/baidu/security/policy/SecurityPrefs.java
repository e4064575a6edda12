/*
 * Persists security policy settings in the private shared-preferences file security_policy_config,
 * one key per setting, and each setter commits its own single-key edit through PrefsCommitter.
 * Values come from parsed server policy and from user switches. When the stored cc value is 1,
 * getScanFilterMode, getServerScanMode and getServerAcsScanType ignore their stored server values
 * and derive results from the user switches; with any other cc they return the stored value or a
 * default.
 */
package com.baidu.security.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.security.util.PrefsCommitter;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * (杀毒能力prefs)
 * 
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SecurityPrefs {

    /**
     * Policy mode flag written during policy parsing; the value 1 makes several getters follow
     * user switches, and any other value keeps the server-supplied settings.
     */
    private static final String KEY_CC = "cc";

    // 服务器策略配置（默认值）
    private static final String KEY_SERVER_SCAN_MODE = "ServerScanMode";
    private static final String KEY_SCAN_FILTER_MODE = "ScanFilterMode";

    // 用于配置cache 是否走
    private static final String SCAN_USED_CACHE = "scan_used_cache";

    // 本地策略配置（默认值）
    private static final String KEY_OPEN_USER_EXPERIENCE = "open_user_experience";
    private static final String USER_BDE_SWITCH = "user_bde_switch";
    private static final String USER_SHOW_LOWRISK_SWITCH = "user_show_lowrisk_switch";
    private static final String TOKEN = "token";
    private static final String LC = "lc";

    private static final String SEND_INSTALL_INFO_SUCCESS = "send_install_info_success";
    private SharedPreferences prefs;
    private Context context;
    private static final String LAST_TRY_SEND_INSTALL_INFO_TIME = "last_try_send_install_info_time";

    private static final String SCAN_FILE_PATH = "scan_file_path";

    public SecurityPrefs(Context context) {
        this.context = context;
        // Every SecurityPrefs instance opens the same named file, so values written through one
        // instance are visible through the others in the app.
        prefs = context.getSharedPreferences("security_policy_config", Context.MODE_PRIVATE);
    }

    public void setScanFilterMode(int mode) {
        Editor editor = prefs.edit();
        editor.putInt(KEY_SCAN_FILTER_MODE, mode);
        PrefsCommitter.commit(editor);
    }

    /**
     * cc= 0 从服务器读取策略
     * cc= 1 从本地读取配置
     */
    public void setServerScanMode(int mode) {
        Editor editor = prefs.edit();
        editor.putInt(KEY_SERVER_SCAN_MODE, mode);
        PrefsCommitter.commit(editor);
    }
    
    /**
     * cloud-scan类别
     */
    public void setCloudscanType(int type) {
        Editor editor = prefs.edit();
        editor.putInt("cloudscan_type", type);
        PrefsCommitter.commit(editor);
    }
    
    
    /**
     * 服务端acs-scan类别
     */
    public void setServerAcsScanType(int type) {
        Editor editor = prefs.edit();
        editor.putInt("server_acs_scan_type", type);
        PrefsCommitter.commit(editor);
    }
    
    
    /**
     * 设置扫描区域
     */
    public void setScanRegion(int region) {
        Editor editor = prefs.edit();
        editor.putInt("scan_region", region);
        PrefsCommitter.commit(editor);
    }

    public boolean isUserBdeSwitch() {
        return prefs.getBoolean(USER_BDE_SWITCH, false);
    }

    public boolean isUserShowLowriskSwitch() {
        return prefs.getBoolean(USER_SHOW_LOWRISK_SWITCH, false);
    }

    public int getCc() {
        return prefs.getInt(KEY_CC, 0);
    }

    public int getSfb() {
        // Defaults to 1 when no policy has supplied sfb.
        return prefs.getInt("sfb", 1);
    }

    public String getToken() {
        return prefs.getString(TOKEN, "");
    }
    
    public String getLc() {
        return prefs.getString(LC, "");
    }

    /**
     * 发送安装信息成功的标记
     */
    public boolean isSendInstallInfoSuccess() {
        return prefs.getBoolean(SEND_INSTALL_INFO_SUCCESS, false);
    }

    /**
     * 获取上次请求安装包数据的时间
     */
    public long getLastTrySendInstallInfoTime() {
        // Returns 0 when never written, so the first gap check in SecurityManager exceeds 24 hours
        // and a send is attempted.
        return prefs.getLong(LAST_TRY_SEND_INSTALL_INFO_TIME, 0);
    }

    public boolean isScanUsedCache() {
        // Defaults to true, so caching stays on until it is explicitly disabled.
        return prefs.getBoolean(SCAN_USED_CACHE, true);
    }

    public void setCc(int value) {
        Editor edit = prefs.edit();
        edit.putInt(KEY_CC, value);
        PrefsCommitter.commit(edit);
    }

    public void setSfb(int value) {
        Editor edit = prefs.edit();
        edit.putInt("sfb", value);
        PrefsCommitter.commit(edit);
    }

    /**
     * 获取扫描提示模式
     */
    public int getScanFilterMode() {
        // With cc 1, the low-risk switch gives 7 when on and 3 when off; otherwise the stored
        // server value is returned, defaulting to 3 only if never written, since policy parsing
        // writes 1 when the server omits the field.
        if (getCc() == 1) {
            if (isUserShowLowriskSwitch()) {
                return 7;
            } else {
                return 3;
            }
        }
        return prefs.getInt(KEY_SCAN_FILTER_MODE, 3);
    }

    public int getServerScanMode() {
        if (getCc() == 1) {
            // With cc 1, the user_bde_switch value picks 7 or 1; otherwise the stored value,
            // defaulting to 1.
            if (isUserBdeSwitch()) {
                return 7;
            } else {
                return 1;
            }
        }
        return prefs.getInt(KEY_SERVER_SCAN_MODE, 1);
    }
    
    public int getCloudscanType() {
        return prefs.getInt("cloudscan_type", 1);
    }
    
    public int getServerAcsScanType() {
        if (getCc() == 1) {
            // Same cc rule and same switch: on gives 1, off gives 0; otherwise the stored value,
            // defaulting to 0.
            if (isUserBdeSwitch()) {
                return 1;
            } else {
                return 0;
            }
        }
        return prefs.getInt("server_acs_scan_type", 0);
    }
    
    /**
     * 获取扫描区域
     */
    public int getScanRegion() {
        return prefs.getInt("scan_region", 0);
    }

    public void setOpenUserExperience(boolean openUserExperience) {
        Editor edit = prefs.edit();
        edit.putBoolean(KEY_OPEN_USER_EXPERIENCE, openUserExperience);
        PrefsCommitter.commit(edit);
    }

    /**
     * 设置是否使用扫描缓存,默认是true
     */

    public void setScanUsedCache(boolean scanUsedCache) {
        Editor edit = prefs.edit();
        edit.putBoolean(SCAN_USED_CACHE, scanUsedCache);
        PrefsCommitter.commit(edit);
    }

    public void setUserBdeSwitch(boolean userBdeSwitch) {
        Editor edit = prefs.edit();
        edit.putBoolean(USER_BDE_SWITCH, userBdeSwitch);
        PrefsCommitter.commit(edit);
    }

    public void setUserShowLowriskSwitch(boolean showLowrisk) {
        Editor edit = prefs.edit();
        edit.putBoolean(USER_SHOW_LOWRISK_SWITCH, showLowrisk);
        PrefsCommitter.commit(edit);

        // 在get的时候也会 判断，这个操作与 getScanFilterMode 其实是一致的
        if (getCc() == 1) {
            // Turning the switch on while cc is 1 also stores 7 as the filter mode; turning it off
            // writes nothing, and the stored 7 is only read again if cc later becomes anything
            // other than 1 before policy parsing overwrites it.
            if (showLowrisk) {
                setScanFilterMode(7);
            }
        }
    }

    /**
     * 记录已经发送过安装包数据数据成功的标记
     */
    public void setSendInstallInfoSuccess(boolean sendSuccess) {
        Editor edit = prefs.edit();
        edit.putBoolean(SEND_INSTALL_INFO_SUCCESS, sendSuccess);
        PrefsCommitter.commit(edit);
    }

    /**
     * Written only by policy parsing when the server sends a non-empty scanfilepath; this class
     * has no matching getter.
     */
    public void setScanFilePath(String dir) {
        Editor edit = prefs.edit();
        edit.putString(SCAN_FILE_PATH, dir);
        PrefsCommitter.commit(edit);
    }
    
    public void setToken(String token) {
        Editor edit = prefs.edit();
        edit.putString(TOKEN, token);
        PrefsCommitter.commit(edit);
    }
    
    public void setLc(String lc) {
        Editor edit = prefs.edit();
        edit.putString(LC, lc);
        PrefsCommitter.commit(edit);
    }

    /**
     * 记录尝试请求安装包数据的时间，用于每天尝试请求
     */
    public void setLastTrySendInstallInfoTime(long time) {
        // Stores wall-clock milliseconds; SecurityManager subtracts it from
        // System.currentTimeMillis to enforce its 24-hour window.
        Editor edit = prefs.edit();
        edit.putLong(LAST_TRY_SEND_INSTALL_INFO_TIME, time);
        PrefsCommitter.commit(edit);
    }

}
