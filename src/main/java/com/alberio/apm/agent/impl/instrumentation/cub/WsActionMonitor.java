package com.alberio.apm.agent.impl.instrumentation.cub;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.alberio.apm.core.trace.CubCollector;
import com.alberio.apm.core.trace.ModuleBootstrap;

// Hooks around user-action handlers: Enter records the action, the first Exit after it gives its
// duration; records go to the trace collector while it runs. Never throws.
public class WsActionMonitor {

    private static void enter(String name, Object subTarget, String type) {
        try {
            if (!CubCollector.getInstance().isNotStarted()) {
                ModuleBootstrap.actionEnter(name, subTarget, type);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void exit() {
        try {
            ModuleBootstrap.actionExit();
        } catch (Throwable ignored) {
        }
    }

    private static String viewName(View view) {
        return view == null ? "" : view.getClass().getName() + "#" + view.getId();
    }

    public static void onClickEventEnter(Object listener, String name, View view) {
        enter(name, viewName(view), "click");
    }

    public static void onClickEventExit(Object listener) {
        exit();
    }

    public static void onItemClickEventEnter(Object listener, String name, AdapterView<?> parent, View view, int position, long id) {
        enter(name, viewName(parent) + "[" + position + "]", "itemClick");
    }

    public static void onItemClickEventExit(Object listener) {
        exit();
    }

    public static void dialogOnClickEventEnter(Object listener, String name, DialogInterface dialog, int which) {
        enter(name, "button" + which, "dialogClick");
    }

    public static void dialogOnClickEventExit(Object listener) {
        exit();
    }

    public static void onTouchEventEnter(Object listener, String name, View view, MotionEvent event) {
        enter(name, viewName(view), "touch");
    }

    public static void onTouchEventExit(Object listener) {
        exit();
    }
}
