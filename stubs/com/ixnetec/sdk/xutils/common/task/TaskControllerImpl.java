/*
 * Stands in for xUtils' TaskControllerImpl (relocated to com.ixnetec.sdk.xutils): runs tasks on a
 * background pool and hands results, errors and updates to the main thread.
 */
package com.ixnetec.sdk.xutils.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskControllerImpl {
    private static final TaskControllerImpl INSTANCE = new TaskControllerImpl();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-task");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskControllerImpl getInstance() {
        return INSTANCE;
    }

    public <T> AbsTask<T> start(AbsTask<T> task) {
        pool.execute(() -> {
            try {
                T result = task.doBackground();
                post(() -> task.onSuccess(result));
            } catch (Throwable ex) {
                post(() -> task.onError(ex, false));
            }
        });
        return task;
    }

    void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }
}
