/*
 * Stands in for the SDK's native library (com.bridalix.drisk.NativeTool, JNI, not shipped): system
 * properties and the SDK level are read through the platform; the native-only probes answer
 * "nothing found".
 */
package com.bridalix.drisk;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;

public final class NativeTool {

    public static String pGet(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getSd() {
        return Build.VERSION.SDK_INT;
    }

    /** Native libc hook probe: 1 = hooked; the stand-in finds none. */
    public static int getlchk(String func) {
        return 0;
    }

    /** Native foreground-app probe: -1 = not available. */
    public static int isAppA() {
        return -1;
    }

    /** Native anti-debug watch; nothing to start without the library. */
    public static void startCSp() {
    }

    /** Native host-whitelist watch; nothing to start without the library. */
    public static void setHosts(List<String> hosts, Object a, Object b) {
    }
}
