package com.alberio.apm.core.trace;

import com.alberio.muf.plugin.ModuleAnnotation;

// The user action in progress: begun by an Enter hook, timed by the first Exit hook after it.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ModuleBootstrap {
    private static long actionStart = -1;

    public static synchronized void reset() {
        actionStart = -1;
    }

    public static synchronized void actionEnter(String target, Object subTarget, String type) {
        actionStart = System.currentTimeMillis();
        CubCollector.setTimeBase(-1);
        CubCollector.getInstance().recordAction(target, subTarget, type);
    }

    public static synchronized void actionExit() {
        if (actionStart < 0) {
            return;
        }
        CubCollector.setTimeBase(System.currentTimeMillis() - actionStart);
        actionStart = -1;
    }
}
