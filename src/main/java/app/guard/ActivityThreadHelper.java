/*
 * Lazily finds the app's ActivityThread object through reflection and caches the object and its
 * class in static fields shared with ActivityThreadWaiter. When the direct call returns null, it
 * posts a waiter to the main looper and, when called from another thread, blocks up to 300 ms for
 * that waiter. The method is static synchronized, so concurrent callers run it one at a time.
 */
package app.guard;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ActivityThreadHelper {
    public static Class activityThreadClass = null;
    private static final String CLS_NAME = "android.app.ActivityThread";
    public static Object currentActivityThread = null;

    public static final synchronized Object getCurrentActivityThread() {
        try {
            // A cached non-null object is returned at once without any reflection.
            if (currentActivityThread == null) {
                if (activityThreadClass == null) {
                    activityThreadClass = Class.forName(CLS_NAME);
                }
                currentActivityThread = ReflectInvoker.invokeStatic(activityThreadClass, "currentActivityThread");
                if (currentActivityThread == null) {
                    // The fallback is tried only when the direct static call gave null on this
                    // thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    Object obj = new Object();
                    handler.post(new ActivityThreadWaiter(obj));
                    // Waits only off the main thread, because blocking the main thread would keep
                    // the posted waiter from ever running. An interrupt ends the wait early and is
                    // ignored.
                    if (currentActivityThread == null && Looper.getMainLooper() != Looper.myLooper()) {
                        synchronized (obj) {
                            try {
                                obj.wait(300L);
                            } catch (InterruptedException unused) {
                            }
                        }
                    }
                }
            }
            return currentActivityThread;
        } catch (Throwable th) {
            // Any failure, including reflection errors, reaches the caller as is rather than
            // wrapped in another exception.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions such as ClassNotFoundException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
