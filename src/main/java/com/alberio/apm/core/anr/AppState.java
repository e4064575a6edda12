package com.alberio.apm.core.anr;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.atomic.AtomicBoolean;

// Whether the app is in the foreground (some activity started), and the ANR watchdog running while
// the ANR engine is on.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AppState implements Application.ActivityLifecycleCallbacks {
    private static final AppState INSTANCE = new AppState();

    public final AtomicBoolean foreground = new AtomicBoolean(false);
    public final Monitor monitor = new Monitor();
    private Application application;
    private AnrWatchdog watchdog;
    private int startedActivities;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Application app) {
        if (watchdog != null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
        watchdog = new AnrWatchdog();
        watchdog.anrHandler = monitor;
        watchdog.start();
    }

    public synchronized void stop() {
        if (watchdog == null) {
            return;
        }
        watchdog.interrupt();
        watchdog = null;
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities > 0) {
            foreground.set(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities <= 0) {
            startedActivities = 0;
            foreground.set(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // Logs the ANRs the watchdog reports while enabled.
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class Monitor implements AnrWatchdog.AnrHandler {
        public volatile boolean enabled = true;
        public volatile AnrReport lastReport;

        @Override
        public void onAnr(AnrReport report) {
            if (enabled) {
                lastReport = report;
                ApmLog.e("AnrWatch", report.getMessage(), report);
            }
        }
    }
}
