package com.alberio.muf.thread;

import com.alberio.apm.core.util.NamedThreadFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The MUF background executor.
@ModuleAnnotation("jetified-MUF.jar")
public final class ExecutorHolder {
    private static final Executor EXECUTOR = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("MUF-Background"));

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
