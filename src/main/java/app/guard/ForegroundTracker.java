/*
 * Tracks the activities of an ActivityStack and whether the app has any started activity. Created
 * activities go to the front of owner.activities, and destroyed ones are removed. startedCount
 * rises on each start and falls on each stop. ActivityStack.setFinishing gets true at the first
 * start and false at the last stop.
 */
package app.guard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityStack owner;
    public int startedCount;
    public boolean changingConfig;

    public ForegroundTracker(ActivityStack owner) {
        this.owner = owner;
        this.startedCount = 0;
        this.changingConfig = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Newest first; past 100 entries the oldest is dropped.
        this.owner.activities.addFirst(activity);
        if (this.owner.activities.size() > 100) {
            this.owner.activities.removeLast();
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++this.startedCount == 1 && !this.changingConfig) {
            ActivityStack.setFinishing(this.owner, true);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The flag is kept until the next start. On a rotation, stop takes the count from 1 to 0
        // and start takes it from 0 to 1. The flag is true both times, so setFinishing is not
        // called.
        this.changingConfig = activity.isChangingConfigurations();
        if (--this.startedCount == 0 && !this.changingConfig) {
            ActivityStack.setFinishing(this.owner, false);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.owner.activities.remove(activity);
    }
}
