package com.alberio.apm.core;

import android.content.Context;

import com.alberio.apm.core.trace.CubCollector;
import com.alberio.apm.core.trace.TraceLog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsCub {
    private static final WsCub INSTANCE = new WsCub();

    public static WsCub getInstance() {
        return INSTANCE;
    }

    public void start(Context context, Cubable cubable) {
        CubCollector collector = CubCollector.getInstance();
        collector.start(context);
        collector.registerCubable(cubable);
    }

    public void stop() {
        CubCollector.getInstance().initHooks();
    }

    public void setDebug(boolean debug) {
        TraceLog.debugEnabled = debug;
    }
}
