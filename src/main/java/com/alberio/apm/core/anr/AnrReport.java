package com.alberio.apm.core.anr;

import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

// An ANR seen by the watchdog: how long the main thread was blocked, with its stack when asked for.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AnrReport extends Error {
    public final long blockedMillis;
    public final String processName;

    private AnrReport(long blockedMillis, String processName, StackTraceElement[] stack) {
        super("Application Not Responding for at least " + blockedMillis + " ms");
        this.blockedMillis = blockedMillis;
        this.processName = processName;
        setStackTrace(stack);
    }

    static AnrReport create(long blockedMillis) {
        return create(blockedMillis, "", true);
    }

    static AnrReport create(long blockedMillis, String processName, boolean withStack) {
        return new AnrReport(blockedMillis, processName,
                withStack ? Looper.getMainLooper().getThread().getStackTrace() : new StackTraceElement[0]);
    }
}
