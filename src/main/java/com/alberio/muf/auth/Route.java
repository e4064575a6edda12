/*
 * One routing target, made up of a kit class, its route path, and single-thread executors created
 * on demand, one for each sending kit name. Messages sent from one name to this kit run on that
 * name's executor in the order they were submitted.
 */
package com.alberio.muf.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFKit;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.apm.core.util.NamedThreadFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("jetified-MUF.jar")
class Route {

    private Class kitClass;
    private String path;
    private ConcurrentMap<String, ExecutorService> threadPools;

    private Route(@NonNull Class<? extends MUFKit> kitClass, @NonNull String path) {
        this.kitClass = kitClass;
        this.path = path;
        this.threadPools = new ConcurrentHashMap<>();
    }

    public static Route create(@NonNull Class<? extends MUFKit> kitClass, @NonNull String path) {
        return new Route(kitClass, path);
    }


    public Class getKitClass() {
        return kitClass;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the cached executor for nameTo, or builds one with core and maximum size 1 and an
     * unbounded FIFO queue, whose threads are named from this kit's simple name, "To" and nameTo.
     * An empty name is logged and yields null.
     */
    public ExecutorService getThreadPool(@NonNull String nameTo) {
        if (TextUtils.isEmpty(nameTo)) {
            MufLogger.logError("getThreadPool error, kitName is empty.");
            return null;
        }
        if (threadPools.containsKey(nameTo)) {
            return threadPools.get(nameTo);
        }

        ThreadFactory threadFactory = new NamedThreadFactory(this.kitClass.getSimpleName() + "To" + nameTo);
        ExecutorService threadPool = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        // If another thread stored a pool first, the new pool is shut down and the stored one
        // returned, so each name keeps a single executor.
        ExecutorService existing = threadPools.putIfAbsent(nameTo, threadPool);
        if (existing != null) {
            threadPool.shutdown();
            return existing;
        }

        return threadPool;
    }
}
