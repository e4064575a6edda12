package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class DelegatingTask implements Runnable {

    public final Task task;

    public DelegatingTask(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
