/*
 * Persists the most recently reported engine version string in a private preferences file named
 * bde_engine_config, so it survives restarts.
 */
package com.baidu.security.engine.config4;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.util.PrefsCommitter;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineConfig {

    private static final String KEY_LATEST_BDE_VERSION = "latest_bde_version";

    private SharedPreferences prefs;

    private Context context;

    public EngineConfig(Context ctx) {
        this.context = ctx;
        prefs = ctx.getSharedPreferences("bde_engine_config", Context.MODE_PRIVATE);
    }


    public void saveLatestVersion(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LATEST_BDE_VERSION, version);
        // Editor changes are not stored until committed, so without this call the putString is
        // lost.
        PrefsCommitter.commit(editor);
    }


    /**
     * Returns defVersion while nothing has been saved.
     */
    public String getLatestVersion(String defVersion) {
        return prefs.getString(KEY_LATEST_BDE_VERSION, defVersion);
    }

}
