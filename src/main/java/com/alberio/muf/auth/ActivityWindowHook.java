/*
 * Registered as activity lifecycle callbacks, it wraps each newly created activity's window
 * callback in a LongPressWindowCallback so touch events pass through a long-press timer. When that
 * timer fires, the nested LongPressHandler receives message 1001. It then asks MufEngine's user
 * data to report logs and logs the value of MufEngine.getUuid. The other lifecycle methods only
 * log or do nothing.
 */
package com.alberio.muf.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class ActivityWindowHook implements Application.ActivityLifecycleCallbacks {

    public ActivityWindowHook() {

    }

    private AppCompatActivity currentActivity() {
        AppCompatActivity activity = null;
        return activity;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MufLogger.logDebug("onActivityCreated");
        if (activity == null) {
            return;
        }
        // Hooking at creation puts the wrapper in place before the activity is shown, so touches
        // on its window go through it.
        hookWindow(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MufLogger.logDebug("onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MufLogger.logDebug("onActivityDestroyed");
    }

    /**
     * Returns without change when the activity, its window or the existing callback is null, since
     * the wrapper needs a delegate to forward to.
     */
    public void hookWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Window.Callback callback = window.getCallback();
        if (callback == null) {
            return;
        }
        // Skips a window that is already wrapped, so a repeated call does not stack a second timer
        // around the first.
        if (callback instanceof LongPressWindowCallback) {
            return;
        }
        // Any failure while building or installing the wrapper is printed and swallowed rather
        // than propagated out of the lifecycle callback.
        try {
            window.setCallback(
                    new LongPressWindowCallback(
                            new LongPressHandler(activity.getApplicationContext()), callback
                    )
            );
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @ModuleAnnotation("jetified-MUF.jar")
    static class LongPressHandler extends Handler {

        Context appContext;

        LongPressHandler(Context appContext) {
            // Binds to the looper of the constructing thread; when reached through
            // onActivityCreated, which Android delivers on the main thread, messages are handled
            // there.
            super(Looper.myLooper());
            this.appContext = appContext;
        }

        @Override
        public void handleMessage(Message msg) {
            // 1001 is the what value LongPressWindowCallback sends when its press timer fires;
            // every message still falls through to the base handler afterwards.
            if (msg.what == 1001) {
                MufLogger.logDebug("long press");
                UserDataStore data = MufEngine.getUserData();
                if (data != null) {
                    data.reportLogs();
                    // Runs only when user data exists, right after reportLogs has been called.
                    MufLogger.logError("ecode " + MufEngine.getUuid(this.appContext));
                }
            }
            super.handleMessage(msg);
        }
    }
}
