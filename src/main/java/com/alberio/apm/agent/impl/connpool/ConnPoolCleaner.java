/*
 * Entry point for dropping pooled HTTP connections to a given set of hosts. A non-empty set is
 * handed to the default executor, which then runs three stack-specific cleaners one after another
 * with the same set.
 */
package com.alberio.apm.agent.impl.connpool;

import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Set;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnPoolCleaner {
    static final String TAG = "[WSAPM]-ConnPoolCleaner";

    public static void cleanAllPools(final Set<String> pools) {
        if (pools == null || pools.isEmpty()) {
            return;
        }

        // The Runnable captures the caller's set by reference and reads it later on the executor
        // thread, so the caller should not change the set after this call.
        ApmExecutors.executeOnDefault(new Runnable() {
            @Override
            public final void run() {
                cleanPoolsSync(pools);
            }
        });
    }


    private static void cleanPoolsSync(Set<String> pools) {
        if (pools==null||pools.isEmpty()) {
            return;
        }
        // Each cleaner receives the set unchanged and decides for itself which of its pooled
        // connections match.
        UrlConnectionPoolCleaner.cleanConnections(pools);
        OkHttp2PoolCleaner.cleanPools(pools);
        ClientPoolCleaner.cleanPools(pools);
    }
}
