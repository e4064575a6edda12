/*
 * Wraps a task with a priority and a sequence number that a queue can use for ordering; running
 * the wrapper only runs the wrapped task.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.task.Priority;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PriorityRunnable implements Runnable {

    public final Priority priority;
    public final Runnable runnable;
    /**
     * Starts at 0; nothing in this class assigns it.
     */
    public long sequence;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        // A null priority becomes Priority.DEFAULT, so the field is never null.
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }
}
