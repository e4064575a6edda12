/*
 * Holds one Handler bound to the main Looper, with private helpers that check whether the caller
 * runs on the main thread and post work there.
 */
package com.alberio.apm.core.util;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MainThreadHelper {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static boolean postToMainThread(Runnable r) {
        // The Runnable runs about 10 ms later on the main thread; false means the Handler could
        // not queue it.
        return mainHandler.postDelayed(r, 10);
    }
}
