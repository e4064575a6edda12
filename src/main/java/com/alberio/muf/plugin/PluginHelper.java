package com.alberio.muf.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Native libraries loaded for kits: library name -> owning kit, and library name -> crash tag.
@ModuleAnnotation("jetified-MUF.jar")
public final class PluginHelper {
    public static final Map<String, String> kitSoCrashValue = new ConcurrentHashMap<>();
    public static final Map<String, String> kitSoMap = new ConcurrentHashMap<>();

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
        synchronized (PluginHelper.class) {
            if (!kitSoMap.containsKey(name)) {
                kitSoMap.put(name, "unknown");
            }
        }
    }
}
