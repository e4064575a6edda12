/*
 * Keeps one shared list of activities and a finishing flag, and can close every listed activity at
 * once. INSTANCE is the shared copy; finishAll finishes each entry and then empties the list.
 */
package app.guard;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ActivityStack {

    public static final ActivityStack INSTANCE = new ActivityStack();

    public boolean finishing = false;
    public LinkedList<Activity> activities = null;

    public ActivityStack() {
        activities = new LinkedList<>();
    }

    public static void setFinishing(ActivityStack stack, boolean finishing) {
        stack.finishing = finishing;
    }

    public void finishAll() {
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
            // Clearing after the loop means a later finishAll call does not finish the same
            // activities again.
            activities.clear();
        }
    }
}
