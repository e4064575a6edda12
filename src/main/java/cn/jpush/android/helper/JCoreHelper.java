package cn.jpush.android.helper;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs the SDK's background work (length fetch, download threads, reports) on a shared pool. */
public final class JCoreHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Future<?> futureExecutor(Context context, Runnable task) {
        return EXECUTOR.submit(task);
    }
}
