/*
 * Runnable posted to the main looper by ActivityThreadHelper. It looks up the current
 * ActivityThread by reflection, stores it in the helper's static field, and wakes the thread
 * waiting on the shared lock.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class ActivityThreadWaiter implements Runnable {
    /**
     * Monitor the requesting thread waits on. notify is called on it on every exit path, so the
     * waiter never has to run out its timeout.
     */
    public final Object lock;

    public ActivityThreadWaiter(Object obj) {
        this.lock = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            try {
                if (ActivityThreadHelper.activityThreadClass == null) {
                    ActivityThreadHelper.activityThreadClass = Class.forName("android.app.ActivityThread");
                }
                Class<?> cls = ActivityThreadHelper.activityThreadClass;
                // Fills the same static field that getCurrentActivityThread reads, and loads the
                // class first if no earlier call has cached it.
                ActivityThreadHelper.currentActivityThread = ReflectInvoker.invokeStatic(cls, "currentActivityThread");
                synchronized (this.lock) {
                    this.lock.notify();
                }
            } catch (Exception e) {
                e.printStackTrace();
                synchronized (this.lock) {
                    this.lock.notify();
                }
            }
        } catch (Throwable th) {
            // Also notifies on an Error or other Throwable before rethrowing it, so the waiting
            // thread is still released.
            synchronized (this.lock) {
                this.lock.notify();
                throw th;
            }
        }
    }
}
