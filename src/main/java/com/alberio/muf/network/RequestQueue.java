package com.alberio.muf.network;

import com.alberio.apm.core.util.NamedThreadFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs the queued requests on worker threads; a request leaves the queue when it closes.
@ModuleAnnotation("jetified-MUF.jar")
final class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();
    private final Set<HttpRequest> requests = ConcurrentHashMap.newKeySet();
    private final ExecutorService workers = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("MUF-Http"));

    static RequestQueue getInstance() {
        return INSTANCE;
    }

    void add(final HttpRequest request) {
        if (requests.add(request)) {
            workers.execute(new Runnable() {
                @Override
                public void run() {
                    request.performRequest();
                }
            });
        }
    }

    void remove(HttpRequest request) {
        requests.remove(request);
    }
}
