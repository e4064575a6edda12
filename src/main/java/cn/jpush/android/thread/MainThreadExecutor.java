package cn.jpush.android.thread;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {
    private static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (MainThreadExecutor.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
