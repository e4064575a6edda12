package com.alberio.apm.agent.impl.instrumentation.cub;

import android.os.Bundle;

import com.alberio.apm.core.trace.ActivityStateHolder;
import com.alberio.apm.core.trace.CubCollector;
import com.alberio.apm.core.trace.TraceLog;

// Hooks in each activity lifecycle callback: a page's time runs from its create (or restart)
// begin until its resume ends; records go to the trace collector while it runs. Never throws.
public class WsAppMonitor {

    private static void begin(Object activity, String name, String phase, boolean pageBegins) {
        try {
            if (activity == null || CubCollector.getInstance().isNotStarted()) {
                return;
            }
            TraceLog.debug(name + "#" + phase);
            if (pageBegins) {
                ActivityStateHolder.pageBegin(activity, name);
            } else {
                ActivityStateHolder.activityName = name;
            }
        } catch (Throwable ignored) {
        }
    }

    private static void end(Object activity, boolean pageShown) {
        try {
            if (activity == null || CubCollector.getInstance().isNotStarted()) {
                return;
            }
            if (pageShown) {
                ActivityStateHolder.pageShown(activity);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void activityOnCreateBegin(Object activity, String name, Bundle savedInstanceState) {
        begin(activity, name, "onCreate", true);
    }

    public static void activityOnCreateEnd(Object activity) {
        end(activity, false);
    }

    public static void activityOnStartBegin(Object activity, String name) {
        begin(activity, name, "onStart", false);
    }

    public static void activityOnStartEnd(Object activity) {
        end(activity, false);
    }

    public static void activityOnRestartBegin(Object activity, String name) {
        begin(activity, name, "onRestart", true);
    }

    public static void activityOnRestartEnd(Object activity) {
        end(activity, false);
    }

    public static void activityOnResumeBegin(Object activity, String name) {
        begin(activity, name, "onResume", false);
    }

    public static void activityOnResumeEnd(Object activity) {
        end(activity, true);
    }

    public static void activityOnPauseBegin(Object activity, String name) {
        begin(activity, name, "onPause", false);
    }

    public static void activityOnPauseEnd(Object activity) {
        end(activity, false);
    }

    public static void activityOnStopBegin(Object activity, String name) {
        begin(activity, name, "onStop", false);
    }

    public static void activityOnStopEnd(Object activity) {
        end(activity, false);
    }

    public static void activityOnDestroyBegin(Object activity, String name) {
        begin(activity, name, "onDestroy", false);
    }

    public static void activityOnDestroyEnd(Object activity) {
        end(activity, false);
    }
}
