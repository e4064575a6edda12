package com.baidu.security.avp.relay;

import android.util.Log;

import com.baidu.security.avp.cache.UploadThrowableCache;
import com.alberio.muf.plugin.ModuleAnnotation;

/** Keeps an engine error (with the host's lc and token) in the throwable cache for a later upload. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ThrowableReporter {
    public void report(String lc, String token, Throwable throwable) {
        UploadThrowableCache.getInstance().saveThrowable("lc=" + lc + ";token=" + token + ";" + Log.getStackTraceString(throwable));
    }
}
