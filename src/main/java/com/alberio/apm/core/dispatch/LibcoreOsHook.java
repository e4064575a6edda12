/*
 * Replaces the static os field of libcore.io.Libcore with a dynamic proxy, so every call on the
 * platform Os object passes through OsInvocationHandler, which forwards it to the original object.
 * For getaddrinfo and android_getaddrinfo with a String host, the handler reads the hints'
 * ai_flags by reflection; unless they equal the numeric-host value, it logs the host and each
 * resolved address, then returns the real result unchanged. The hooked flag makes the installation
 * run at most once per process.
 */
package com.alberio.apm.core.dispatch;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;

/**
 * 在 Java 层对 Libcore 的 Os 对象进行代理，拦截其中的 getaddrinfo 调用。
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class LibcoreOsHook {

    private static final String LOG_TAG = "LibcoreOsHook";

    private static volatile boolean hooked = false;

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class OsInvocationHandler implements InvocationHandler {

        /**
         * Cached on the first lookup call from the class of the hints argument (args[1]), found
         * through a reflective call to getDeclaredField.
         */
        private Field aiFlagsField;

        /**
         * The original Os object that all calls are forwarded to.
         */
        private Object target;

        public OsInvocationHandler(Object relObj) {
            target = relObj;
        }

        @Override
        public Object invoke(Object p, Method m, Object[] args) throws Throwable {
            //拦截 android_getaddrinfo / getaddrinfo 域名解析调用
            if (("android_getaddrinfo".equals(m.getName()) || "getaddrinfo".equals(m.getName()))) {
                try {
                    if (aiFlagsField == null) {
                        Method getDeclDecl = Class.class.getDeclaredMethod("getDeclaredField", String.class);
                        aiFlagsField = (Field) getDeclDecl.invoke(args[1].getClass(), "ai_flags");
                        aiFlagsField.setAccessible(true);
                    }

                    // ai_flags 为 4（AI_NUMERICHOST）时不做处理
                    if (aiFlagsField != null) {
                        ApmLog.d(LOG_TAG, "ai_flag " + (int) aiFlagsField.get(args[1]));
                        if ((args[0] instanceof String) && (aiFlagsField != null
                                && (int) aiFlagsField.get(args[1]) != 4)) {
                            String overrideHost = (String) args[0];
                            // Resolution is done by the original object; the array is only logged
                            // and returned as is.
                            InetAddress[] inetAddrs = (InetAddress[]) m.invoke(target, args);
                            ApmLog.d(LOG_TAG, "host： " + overrideHost);
                            for (InetAddress ia : inetAddrs) {
                                ApmLog.d(LOG_TAG, "ip： " + ia.getHostAddress());
                            }
                            return inetAddrs;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApmLog.e(LOG_TAG, "ai_flag get error: " + e.getMessage());
                }
                // If the ai_flags field could not be found, the lookup goes straight to the
                // original object.
                if (aiFlagsField == null) {
                    return m.invoke(target, args);
                }
            }
            try {
                // The cause is rethrown so callers see the exception the original Os method threw
                // rather than InvocationTargetException.
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private static void hookOs() {
        // hooked is set before the attempt, so a failed installation is not retried.
        if (hooked) return;//避免多次设置代理
        hooked = true;
        try {
            Class libcoreClass = Class.forName("libcore.io.Libcore");
            Field osFiled = libcoreClass.getField("os");
            Object object = osFiled.get(null);
            // The proxy implements libcore.io.Os, is defined in Libcore's class loader, and wraps
            // the current os object, so non-lookup calls behave as before.
            final Object proxy = Proxy.newProxyInstance(libcoreClass.getClassLoader(), new Class[]{Class.forName("libcore.io.Os")}, new OsInvocationHandler(object));
            osFiled.set(null, proxy);
            ApmLog.e(LOG_TAG, "hookOs: success");
        } catch (Exception e) {
            e.printStackTrace();
            ApmLog.e(LOG_TAG, "hookOs: " + e.getMessage());
        }
    }
}
