package com.alberio.muf.thread;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public final class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
