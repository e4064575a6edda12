/*
 * Helpers for Android's main thread: a Handler bound to the main Looper, a check that compares the
 * current thread's Looper with the main one, and a method that posts a Runnable to run there after
 * a 10 ms delay.
 */
package com.alberio.apm.core.util;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("")
public final class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean isMainThread() {
        return (Looper.getMainLooper()) ==
                (Looper.myLooper());
    }

    private static boolean postToMainThread(Runnable runnable) {
        // postDelayed returns false when the runnable could not be queued, and in that case it
        // never runs.
        return mainHandler.postDelayed(runnable, 10);
    }
}
