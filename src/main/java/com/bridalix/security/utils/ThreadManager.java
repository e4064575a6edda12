package com.bridalix.security.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ThreadManager {
    private static ExecutorService shortPool;

    /** Shared pool for short jobs. */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) shortPool = Executors.newCachedThreadPool();
        return shortPool;
    }
}
