/*
 * Supplies per-ad-class short and long interval values in milliseconds, looked up by a class-name
 * key through a lazily created singleton. Both tables are static and filled once in the static
 * initializer, so every instance reads the same data. A name without an entry gets the one-day
 * default.
 */
package cn.jpush.android.config;

import android.util.ArrayMap;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class AdLoadIntervalConfig {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AdLoadIntervalConfig instance;

    private static Map<String, Integer> shortIntervals;
    private static Map<String, Integer> longIntervals;


    static {
        shortIntervals = new ArrayMap<>();
        longIntervals = new ArrayMap<>();

        shortIntervals.put("JUnionAdLoad", 60000);
        longIntervals.put("JUnionAdLoad", 3600000);
    }

    public static AdLoadIntervalConfig getInstance() {
        if (instance == null) {
            synchronized (AdLoadIntervalConfig.class) {
                if (instance == null) {
                    instance = new AdLoadIntervalConfig();
                }
            }
        }
        return instance;
    }


    /**
     * For "JUnionAdLoad" this returns 3600000 (one hour); any other name, including null, falls
     * through to the default.
     */
    public int getLongInterval(String adClassName) {
        if (longIntervals != null) {
            Integer interval = longIntervals.get(adClassName);
            if (interval != null) {
                return interval;
            }
        }
        // 默认一天
        return 86400000;
    }

    /**
     * For "JUnionAdLoad" this returns 60000 (one minute), the same key's long value divided by 60.
     */
    public int getShortInterval(String adClassName) {
        if (shortIntervals != null) {
            Integer interval = shortIntervals.get(adClassName);
            if (interval != null) {
                return interval;
            }
        }
        // 默认一天
        return 86400000;
    }
}
