/*
 * Holds one application Context for the process; only the first init call stores it, and
 * getContext returns null until then.
 */
package com.baidu.security.config;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AppContextHolder {
    private static Context context;
    public static void init(Context c) {
        if (context == null)
            context = c.getApplicationContext();
    }
    public static Context getContext() {
        return context;
    }
}
