/*
 * Reaches into the platform HttpURLConnection pool by reflection and handles the connections to
 * given hosts. The static initializer chooses accessors by SDK level. From 28 it resolves the
 * RealConnection, Route and Address members reflectively. From 21 it takes the
 * ConfigAwareConnectionPool singleton and its get method. On 18 to 20 it takes the default
 * ConnectionPool, and on 15 to 17 the libcore pool and its socket-closing method. cleanConnections
 * then dispatches: on API 26 and above matching connections are flagged noNewStreams, while on 18
 * to 25 they are closed and removed. Any initialization failure, and most cleaning failures, clear
 * available, which turns later calls into no-ops.
 */
package com.alberio.apm.agent.impl.connpool;

import static com.alberio.apm.agent.impl.connpool.ConnPoolCleaner.TAG;

import android.os.Build;
import android.text.TextUtils;

import com.android.okhttp.Address;
import com.android.okhttp.Connection;
import com.android.okhttp.Protocol;
import com.android.okhttp.internal.io.RealConnection;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.util.ReflectUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
final class UrlConnectionPoolCleaner {

    /**
     * Pool object set at class init on API 15 to 20; on 21 and above cleanConnectionPool18
     * overwrites it on every call with the result of getConnectionsMethod.
     */
    private static Object connectionPool;
    /**
     * Resolved only on API 15 to 17.
     */
    private static Method closeSocketMethod;
    /**
     * Starts true and is only ever set to false, so after the first failure cleanConnections
     * returns immediately for the life of the process.
     */
    private static boolean available = true;

    /**
     * The ConfigAwareConnectionPool singleton and its get method, resolved on API 21 and above;
     * get is invoked on every clean to fetch the current pool.
     */
    private static Object connectionPoolInstance;
    private static Method getConnectionsMethod;

    /**
     * These four handles are resolved only on API 28 and above; below that, getConnectionHost and
     * markNoNewStreams cast to RealConnection directly.
     */
    private static Method getRouteMethod;
    private static Field noNewStreamsField;
    private static Method getAddressMethod;
    private static Method getUriHostMethod;

    static {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Class<?> realConnectionClass = ReflectUtils.findClass("com.android.okhttp.internal.io.RealConnection");
                getRouteMethod = ReflectUtils.findMethod(realConnectionClass, "getRoute", new Class[0]);
                noNewStreamsField = ReflectUtils.findField(realConnectionClass, "noNewStreams");
                // The field is written reflectively in markNoNewStreams, so it must be made
                // accessible once here.
                noNewStreamsField.setAccessible(true);

                Class<?> routeClazz = ReflectUtils.findClass("com.android.okhttp.Route");
                getAddressMethod = ReflectUtils.findMethod(routeClazz, "getAddress", new Class[0]);

                Class<?> addressClazz = ReflectUtils.findClass("com.android.okhttp.Address");
                getUriHostMethod = ReflectUtils.findMethod(addressClazz, "getUriHost", new Class[0]);

            }

            // This is a separate if, not an else, so on API 28 and above both this block and the
            // one above run.
            if (Build.VERSION.SDK_INT >= 21) {
                Class<?> configAwareConnectionPoolClazz = ReflectUtils.findClass("com.android.okhttp.ConfigAwareConnectionPool");
                Method getInstanceMethod = ReflectUtils.findMethod(configAwareConnectionPoolClazz, "getInstance", new Class[0]);
                getInstanceMethod.setAccessible(true);
                // getInstance is static, so it is invoked with a null receiver.
                connectionPoolInstance = getInstanceMethod.invoke(null);

                getConnectionsMethod = ReflectUtils.findMethod(configAwareConnectionPoolClazz, "get", new Class[0]);
                getConnectionsMethod.setAccessible(true);

            } else if (Build.VERSION.SDK_INT >= 18) {
                Class<?> connectionPoolClazz = ReflectUtils.findClass("com.android.okhttp.ConnectionPool");
                Method getDefaultMethod = ReflectUtils.findMethod(connectionPoolClazz, "getDefault", new Class[0]);
                connectionPool = getDefaultMethod.invoke(null);

            } else if (Build.VERSION.SDK_INT >= 15) {

                Class<?> connectionPoolClazz = ReflectUtils.findClass("libcore.net.http.HttpConnectionPool");
                Field instanceField = ReflectUtils.findField(connectionPoolClazz, "INSTANCE");
                instanceField.setAccessible(true);
                // INSTANCE is static, so the object argument passed to get is ignored.
                Object instance = instanceField.get(connectionPoolClazz);
                if (instance != null) {
                    connectionPool = ReflectUtils.getFieldValue(instance, "connectionPool");
                }
                Class<?> httpConnectionClazz = ReflectUtils.findClass("libcore.net.http.HttpConnection");
                closeSocketMethod = ReflectUtils.findMethod(httpConnectionClazz, "closeSocketAndStreams", new Class[0]);
            }
            ApmLog.i(TAG, "UrlConnectionPoolCleaner static init success.");
        } catch (Throwable ex) {
            ex.printStackTrace();
            ApmLog.e(TAG, "UrlConnectionPoolCleaner static init failed.", ex);
            // Any failure while resolving, including a missing class on this SDK, disables the
            // whole cleaner.
            available = false;
        }
    }


    /**
     * A null connection yields null, which cleanConnections26 filters out with TextUtils.isEmpty
     * before the set lookup.
     */
    private static String getConnectionHost(Object connection) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        if (connection == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Object routeObj = getRouteMethod.invoke(connection);
            Object addressObj = getAddressMethod.invoke(routeObj);
            return (String) getUriHostMethod.invoke(addressObj);
        }

        RealConnection realConnection = (RealConnection) connection;
        return realConnection.getRoute().getAddress().getUriHost();
    }

    /**
     * On API 26 and 27 this takes the direct-cast branch; only 28 and above go through the
     * reflective field.
     */
    private static void markNoNewStreams(Object realConnection, String host) throws IllegalAccessException {
        if (Build.VERSION.SDK_INT >= 28) {
            noNewStreamsField.set(realConnection, true);
        } else {
            ((RealConnection) realConnection).noNewStreams = true;
        }
        ApmLog.i(TAG, "connection poll clean26: " + host);
    }


    /**
     * Below API 18 this does nothing.
     */
    public static void cleanConnections(final Set<String> hosts) {
        if(!available){
            return;
        }
        // API 26 and 27 also come here, relying on the direct RealConnection casts in the helpers
        // because the reflective handles are absent.
        if (Build.VERSION.SDK_INT >= 26) {
            cleanConnections26(hosts);
            return;

        }

        if (Build.VERSION.SDK_INT >= 18) {
            cleanConnectionPool18(hosts);
        }

    }

    /**
     * The pool is fetched through get on every call instead of being cached. Matching connections
     * are only flagged and stay in the collection.
     */
    private static void cleanConnections26(Set<String> hosts) {
        if (connectionPoolInstance == null || getConnectionsMethod == null) {
            return;
        }
        try {
            Object connectionPool = getConnectionsMethod.invoke(connectionPoolInstance);
            // Iteration runs under the pool object's monitor, so code that locks the same object
            // cannot change the collection during the walk.
            synchronized (connectionPool) {
                Collection<Object> connectionCollections = (Collection<Object>) ReflectUtils.getFieldValue(connectionPool, "connections");
                Iterator<Object> iterator = connectionCollections.iterator();
                while (iterator.hasNext()) {
                    Object realConnection = iterator.next();
                    String connectionHost = getConnectionHost(realConnection);
                    if (!TextUtils.isEmpty(connectionHost) && hosts.contains(connectionHost)) {
                        markNoNewStreams(realConnection, connectionHost);
                    }

                }
            }
        } catch (Throwable e) {
            ApmLog.i(TAG, "connection poll clean26 error: " + e.getMessage());
            // The failure is logged at info level and still disables the cleaner permanently.
            available=false;
        }
    }

    private static void cleanHttpConnectionPool(Set<String> hosts) {
        if (connectionPool == null || closeSocketMethod == null) {
            return;
        }
        try {
            final Map<Object, List<Object>> connectionPoolState = (Map<Object, List<Object>>) connectionPool;
            if (connectionPoolState.isEmpty()) {
                return;
            }
            synchronized (connectionPool) {
                Iterator<Map.Entry<Object, List<Object>>> iterator = connectionPoolState.entrySet().iterator();
                Field uriHostField = null;
                while (iterator.hasNext()) {
                    Map.Entry<Object, List<Object>> entry = iterator.next();
                    Object hostKey = entry.getKey();
                    if (uriHostField == null) {
                        uriHostField = ReflectUtils.findField(hostKey.getClass(), "uriHost");
                    }
                    if (hosts.contains(uriHostField.get(hostKey))) {
                        List<Object> connectionList = entry.getValue();
                        Iterator<Object> httpConnectionIterator = connectionList.iterator();
                        while (httpConnectionIterator.hasNext()) {
                            Object httpConnection = httpConnectionIterator.next();
                            try {
                                closeSocketMethod.invoke(httpConnection);
                            } catch (Throwable ignored) {
                            }
                        }
                        connectionList.clear();
                    }
                }
            }
        } catch (Throwable e) {
            ApmLog.e(TAG, "UrlConnectionPoolCleaner static init failed.", e);
            available = false;
        }
    }

    /**
     * On API 21 to 25 this refreshes connectionPool through get before each pass; on 18 to 20 it
     * uses the default pool captured at class init. Matching connections are closed and removed,
     * unlike the 26+ path, which only flags them.
     */
    private static void cleanConnectionPool18(Set<String> hosts) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (connectionPoolInstance == null) {
                return;
            }
            if (getConnectionsMethod == null) {
                return;
            }
            try {
                connectionPool = getConnectionsMethod.invoke(connectionPoolInstance);
            } catch (Throwable e) {
                ApmLog.i(TAG, "connection poll clean18 get ConnectionPool error: " + e.getMessage());
                return;
            }
        }
        if (connectionPool == null) {
            return;
        }


        try {
            synchronized (connectionPool) {
                LinkedList<Object> connections = (LinkedList<Object>) ReflectUtils.getFieldValue(connectionPool, "connections");
                // The iterator starts past the last element and walks backward. For example, with
                // three connections previous() yields indexes 2, 1 and then 0.
                ListIterator<Object> it = connections.listIterator(connections.size());
                while (it.hasPrevious()) {
                    Object connection = it.previous();
                    // Multiplexed connections are skipped and stay in the pool untouched.
                    if (ConnectionHelper.isSpy(connection)) {
                        continue;
                    }
                    String host = ConnectionHelper.getHost(connection);
                    if (hosts.contains(host)) {
                        // The socket is closed before the entry is dropped. The removal goes
                        // through the iterator, which avoids a ConcurrentModificationException
                        // from editing the list mid-walk.
                        ConnectionHelper.closeSocket(connection);
                        it.remove();
                        ApmLog.i(TAG, "connection poll clean18: " + host);
                    }
                }
            }
        } catch (Throwable e) {
            ApmLog.i(TAG, "connection poll clean18 error: " + e.getMessage());
            available=false;
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    static final class ConnectionHelper {

        /**
         * Once this is set, every getHost call reads the field directly instead of trying the
         * accessor methods.
         */
        private static Field uriHostField;

        private ConnectionHelper() {
        }

        /**
         * Tries getRfc2732Host on API 24 and above, or getUriHost below that. Only if that call
         * throws does it switch permanently to reading the uriHost field reflectively.
         */
        static String getHost(Object connection) throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            if (connection == null) {
                return null;
            }
            Connection impl = (Connection) connection;
            Address addr = impl.getRoute().getAddress();

            if (uriHostField == null) {
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        return (String) Address.class.getMethod("getRfc2732Host").invoke(addr);
                    }
                    return addr.getUriHost();
                }catch (Throwable th){
                    uriHostField = ReflectUtils.findField(Address.class, "uriHost");
                    uriHostField.setAccessible(true);
                }
            }
            return (String) uriHostField.get(addr);



        }

        /**
         * A connection without a socket is skipped. RuntimeExceptions from close are rethrown,
         * while checked ones such as IOException are swallowed.
         */
        static void closeSocket(Object connection) {
            Socket socket = ((Connection) connection).getSocket();
            if (socket != null) {
                try {
                    socket.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    // ignore close exception
                }
            }
        }


        private static boolean isSpyConnection(final Object connection) {
            return isSpy(connection);
        }

        /**
         * On API 23 and above, SPDY_3 or HTTP_2 counts as multiplexed. Below that, isSpdy is
         * called reflectively, and any result other than Boolean.TRUE, including null, counts as
         * false.
         */
        static boolean isSpy(final Object connection) {
            if (Build.VERSION.SDK_INT >= 23) {
                Protocol protocol = ((Connection) connection).getProtocol();
                return protocol == Protocol.SPDY_3 || protocol == Protocol.HTTP_2;
            }
            return Boolean.TRUE.equals(ReflectUtils.<Boolean>invokeMethod(connection, "isSpdy"));

        }

        private static String getHostQuietly(final Object connection) throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            return getHost(connection);
        }

        private static void closeQuietly(final Object connection) {
            closeSocket(connection);
        }
    }

}
