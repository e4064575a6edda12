/*
 * Tracks OkHttp 2 connection pools and, on request, flags their pooled connections to given hosts
 * so they accept no new streams. recordPool puts each pool in a weak map with its last-use time,
 * under the map's lock, so an entry goes away once its pool is otherwise unreachable. cleanPools
 * walks the recorded pools under the same lock, reads each pool's connection deque through a field
 * found by type, and flags the connections whose host is in the set. Two tri-state bytes remember
 * whether reflection and the host accessor work: 0xff means untried, 1 means working and 0 means
 * failed.
 */
package com.alberio.apm.agent.impl.connpool;

import android.os.SystemClock;

import com.squareup.okhttp.Address;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.internal.io.RealConnection;
import com.alberio.apm.core.util.ReflectUtils;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.util.Deque;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class OkHttp2PoolCleaner {
    /**
     * Set to 0 by any failure in cleanPools; from then on recordPool stops recording new pools.
     */
    private static byte dequeState = (byte) 0xff;
    private static byte hostState = (byte) 0xff;
    private static Field dequeField;

    /**
     * The first call tries getUriHost; if it throws, this call and all later calls fall back to
     * url().host() for every address.
     */
    private static String getHostSafe(Address router) {
        if (hostState == (byte) 0xff) {
            try {
                String h = router.getUriHost();
                hostState = 1;
                return h;
            } catch (Throwable ex) {
                hostState = 0;
            }
        } else if (hostState == 1) {
            return router.getUriHost();
        }
        return router.url().host();
    }

    private final static WeakHashMap<ConnectionPool, Long> poolLastUsed = new WeakHashMap<ConnectionPool, Long>();

    public static void recordPool(ConnectionPool pool) {
        if (pool == null) return;
        if (dequeState == 0) {
            return;
        }
        synchronized (poolLastUsed) {
            poolLastUsed.put(pool, SystemClock.elapsedRealtime());
        }
    }

    static void cleanPools(Set<String> hosts) {
        // This unlocked emptiness check is only a fast exit; the iteration itself runs under the
        // lock.
        if (poolLastUsed.isEmpty()) return;
        synchronized (poolLastUsed) {
            try {
                Set<ConnectionPool> pools = poolLastUsed.keySet();
                Iterator<ConnectionPool> it = pools.iterator();
                while (it.hasNext()) {
                    ConnectionPool pool = it.next();
                    // The deque field is looked up once, by type rather than by name; if the
                    // lookup throws, the catch below disables the cleaner.
                    if (dequeState == (byte) 0xff) {
                        dequeField = ReflectUtils.findFieldByType(ConnectionPool.class, Deque.class);
                        dequeState = 1;
                    }
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    Deque<RealConnection> deque = (Deque)dequeField.get(pool);
                    Iterator<RealConnection> itc = deque.iterator();
                    while (itc.hasNext()) {
                        RealConnection con = itc.next();
                        Address address = con.getRoute().getAddress();
                        String host = getHostSafe(address);
                        if (hosts.contains(host)) {
                            // Only the flag is set here; the connection is neither closed nor
                            // removed from the deque.
                            con.noNewStreams = true;
                            ApmLog.i("[WSAPM]-ConnPoolCleaner", "OkHttp2 poll clean: " + host);
                        }
                    }
                }
            } catch (Throwable ex) {
                // Any error, even one from a single pool or connection, ends the whole pass and
                // sets dequeState to 0.
                dequeState = 0;
                ApmLog.e("[WSAPM]-ConnPoolCleaner", "WsOkHttp2PoolCleaner occur error.", ex);
            }
        }
    }
}
