package com.alberio.apm.core.trace;

import android.app.Activity;

import com.alberio.apm.core.PageData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

// The page the user is on and the pages begun but not yet shown (weakly held).
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ActivityStateHolder {
    public static final String PAGE_TYPE_ACTIVITY = "activity";

    public static volatile String activityName = "";
    private static volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final Map<Object, PageData> pendingPages = new WeakHashMap<>();

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static String getCurrentPageType() {
        return PAGE_TYPE_ACTIVITY;
    }

    public static void reset() {
        synchronized (pendingPages) {
            pendingPages.clear();
        }
        activityName = "";
        currentActivity = new WeakReference<>(null);
    }

    // A page starts (created or restarted): its display time counts from here.
    public static void pageBegin(Object page, String name) {
        activityName = name;
        CubCollector collector = CubCollector.getInstance();
        synchronized (pendingPages) {
            if (!pendingPages.containsKey(page)) {
                pendingPages.put(page, new PageData(name, name, getCurrentPageType(),
                        System.currentTimeMillis() - collector.startTime, 0));
            }
        }
    }

    // The page is visible: its record goes to the collector.
    public static void pageShown(Object page) {
        if (page instanceof Activity) {
            setCurrentActivity((Activity) page);
        }
        PageData data;
        synchronized (pendingPages) {
            data = pendingPages.remove(page);
        }
        if (data != null) {
            CubCollector collector = CubCollector.getInstance();
            data.timeCost = System.currentTimeMillis() - collector.startTime - data.startTime;
            collector.recordPage(data);
        }
    }
}
