package com.alberio.apm.agent.impl.connpool;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.ConnectionPool;

// Drops the idle connections of the okhttp3 clients built through WsOkHttp3Instrumentation when hosts change their
// dispatch state, so the next requests connect again (okhttp3 evicts per pool, not per host).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ClientPoolCleaner {
    private static final Set<ConnectionPool> pools =
            Collections.newSetFromMap(new WeakHashMap<ConnectionPool, Boolean>());

    public static void recordPool(ConnectionPool pool) {
        synchronized (pools) {
            pools.add(pool);
        }
    }

    static void cleanPools(Set<String> hosts) {
        List<ConnectionPool> copy;
        synchronized (pools) {
            copy = new ArrayList<>(pools);
        }
        for (ConnectionPool pool : copy) {
            pool.evictAll();
            ApmLog.i(ConnPoolCleaner.TAG, "okhttp3 pool clean: " + hosts);
        }
    }
}
