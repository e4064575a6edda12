package app.guard;

import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's handler on the main thread.
 */
public final class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
