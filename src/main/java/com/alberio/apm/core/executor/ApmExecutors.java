package com.alberio.apm.core.executor;

import com.alberio.apm.core.util.NamedThreadFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// The APM SDK's worker threads.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmExecutors {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new NamedThreadFactory("WsApm"));
    private static final ExecutorService DEFAULT = Executors.newCachedThreadPool(new NamedThreadFactory("WsApm-default"));
    private static final ScheduledExecutorService SCHEDULER =
            Executors.newScheduledThreadPool(1, new NamedThreadFactory("WsApm-schedule"));

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }

    public static void executeOnDefault(Runnable task) {
        DEFAULT.execute(task);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, long period, TimeUnit unit) {
        return SCHEDULER.scheduleAtFixedRate(task, delay, period, unit);
    }

    public static ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory("WsApm-dns"));
    }
}
