/*
 * Stands in for the SDK's native library (com.bridalix.drisk.NativeTool, JNI, not shipped): system
 * properties and the SDK level are read through the platform; the native probes are done in Java with
 * what the process can see: hook frameworks' classes on the system class path, Frida or hook libraries in
 * /proc/self/maps, a tracer in /proc/self/status, the clock against the kernel's /proc/uptime, and the
 * process's own foreground state. What they find goes to the DataCallBack given to startCSp.
 */
package com.bridalix.drisk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public final class NativeTool {
    /** Hook framework classes and the attack type the SDK gives them (Xposed 4, Substrate 7). */
    private static final String[][] FRAMEWORK_CLASSES = {
            {"de.robv.android.xposed.XposedBridge", "4"},
            {"com.saurik.substrate.MS$2", "7"},
    };
    /** Names of inline-hook libraries that rewrite libc functions when mapped in. */
    private static final String[] HOOK_LIBRARIES = {"frida", "substrate", "xhook", "sandhook", "dobby", "libwhale", "libepic"};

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

    /** Libc hook probe: 1 = hooked; here when a hook library is mapped into the process (any function). */
    public static int getlchk(String func) {
        return findMapped(HOOK_LIBRARIES) != null ? 1 : 0;
    }

    /** Foreground-app probe: -1 = this app is still the one in front, else another app covers it. */
    public static int isAppA() {
        try {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? -1 : 1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Starts the watch on its own thread: frameworks, debugger and clock speed, once, told to callBack. */
    public static void startCSp(final Context context, final DataCallBack callBack) {
        Thread watch = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean xposed = false;
                for (String[] framework : FRAMEWORK_CLASSES) {
                    try {
                        Class.forName(framework[0], false, ClassLoader.getSystemClassLoader());
                        xposed |= "4".equals(framework[1]);
                        callBack.callback(context, Integer.parseInt(framework[1]), finding(framework[0], null, "class " + framework[0] + " loads"));
                    } catch (ClassNotFoundException | LinkageError ignored) {
                    }
                }
                callBack.callbackXp(xposed);
                String frida = findMapped(new String[]{"frida"});
                if (frida != null) {
                    callBack.callback(context, 11, finding("frida", frida, "mapped " + frida));
                }
                String tracer = readField("/proc/self/status", "TracerPid:");
                if (tracer != null && !"0".equals(tracer)) {
                    String name = readField("/proc/" + tracer + "/comm", "");
                    int type = name != null && name.startsWith("android_server") ? 3 : 2; // IDA's server, else gdb-like
                    callBack.callback(context, type, finding(name, null, "TracerPid " + tracer + " " + name));
                }
                float speed = measureSpeed();
                if (Math.abs(speed - 1f) > 0.1f) {
                    callBack.callbackSpeed(speed);
                }
            }
        }, "NativeTool-watch");
        watch.setDaemon(true);
        watch.start();
    }

    /** Host-whitelist watch: needs the library's network hooks; nothing to start without it. */
    public static void setHosts(List<String> hosts, Object a, Object b) {
    }

    private static JSONObject finding(String entrance, String file, String label) {
        JSONObject json = new JSONObject();
        try {
            json.put("entrance", entrance);
            json.put("attackFileName", file == null ? "" : file);
            JSONObject step = new JSONObject();
            step.put("timestamp", String.valueOf(System.currentTimeMillis()));
            step.put("label", label + ";");
            json.put("step", new JSONArray().put(step).toString());
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The path of the first mapping whose line names one of the libraries, or null. */
    private static String findMapped(String[] names) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String file = line.indexOf('/') < 0 ? "" : line.substring(line.indexOf('/')).trim();
                for (String name : names) {
                    if (file.substring(file.lastIndexOf('/') + 1).toLowerCase().contains(name)) {
                        return file;
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /** The first line of the file starting with key, without the key; null if none or unreadable. */
    private static String readField(String path, String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    return line.substring(key.length()).trim();
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /** How fast the process's clock runs against the kernel's uptime over about a second (1 = normal). */
    private static float measureSpeed() {
        String start = readField("/proc/uptime", "");
        long startNanos = System.nanoTime();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return 1f;
        }
        String end = readField("/proc/uptime", "");
        long nanos = System.nanoTime() - startNanos;
        if (start == null || end == null) {
            return 1f;
        }
        double kernel = Double.parseDouble(end.split(" ")[0]) - Double.parseDouble(start.split(" ")[0]);
        return kernel <= 0 ? 1f : (float) (nanos / 1e9 / kernel);
    }
}
