/*
 * Stores the scan engine's library location, version and update flag in a private
 * SharedPreferences file named acs_engine_config. Each setter writes one key through its own
 * editor and hands it to PrefsCommitter, so keys are saved one at a time rather than together.
 * Getters read the same keys with fixed defaults. UpdateChecker moves the current library path
 * into the backup slot and records the new path and version after a verified download.
 */
package com.baidu.security.engine.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.engine.config.EngineConstants;
import com.baidu.security.util.PrefsCommitter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineConfig {

    private Context context;
    /**
     * Opened once in the constructor; every getter and setter in the class reads or writes this
     * same preferences file.
     */
    private SharedPreferences prefs;


    public EngineConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("acs_engine_config", Context.MODE_PRIVATE);
    }

    public void setCurrentScanEngineVersion(String currentScanEngineVersion) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("current_scan_local_engine_version", currentScanEngineVersion);

        PrefsCommitter.commit(editor);

    }

    public void setCurrentScanLibVersionName(String currentScanLibVersionName) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("current_scan_local_lib_version_name", currentScanLibVersionName);

        PrefsCommitter.commit(editor);

    }

    public void setLocalLibPath(String localLibPath) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_path", localLibPath);

        PrefsCommitter.commit(editor);
    }

    public void setLocalLibPathBackup(String localLibPathBackup) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_path_backup", localLibPathBackup);

        PrefsCommitter.commit(editor);
    }

    /**
     * Returns "1" until setLocalLibVersion stores a value; UpdateChecker writes the server vid
     * here as a decimal string.
     */
    public String getLocalLibVersion() {

        return prefs.getString("local_lib_version", "1");
    }

    public void setLocalLibVersionName(String localLibVersionName) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_version_name", localLibVersionName);

        PrefsCommitter.commit(editor);
    }

    public boolean isPreUpdate() {
        return prefs.getBoolean("pre_update", false);
    }

    public void setLocalLibVersion(String version) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_version", version);

        PrefsCommitter.commit(editor);
    }

    public String getCurrentScanLocalEngineVersion() {
        return prefs.getString("current_scan_local_engine_version", "");
    }

    public String getCurrentScanLibVersionName() {

        return prefs.getString("current_scan_local_lib_version_name", "");
    }

    /**
     * With no stored path, falls back to init.tgs in the private SDK directory. Context.getDir
     * creates that directory if needed, and this default is rebuilt on every call, even when a
     * stored value is returned.
     */
    public String getLocalLibPath() {

        File init = new File(context.getDir(EngineConstants.sdkDirName, Context.MODE_PRIVATE), "init.tgs");
        String path = init.getAbsolutePath();

        return prefs.getString("local_lib_path", path);
    }

    /**
     * Empty until setLocalLibPathBackup is called, which UpdateChecker does with the previous
     * library path after a verified download.
     */
    public String getLocalLibPathBackup() {

        return prefs.getString("local_lib_path_backup", "");
    }

    public String getLocalLibVersionName() {

        return prefs.getString("local_lib_version_name", "20160606005");
    }

    public void setPreUpdate(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("pre_update", b);

        PrefsCommitter.commit(editor);


    }

}
