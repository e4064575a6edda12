/*
 * Tracks the app's activities through Application lifecycle callbacks without keeping any activity
 * alive. It holds a weak reference to the current activity, a list of started activities, and a
 * map of per-activity entries. Create, destroy, pause and resume each append a timestamped
 * UserStep to the shared StepCollector log. Resume and pause also show and dismiss the shared
 * AlertController. The start and stop callbacks together drive the inBackground flag. The
 * callbacks must be registered with the Application, and the single shared tracker is
 * PrivacyConfigHolder.INSTANCE.
 */
package app.guard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.UserStep;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak references to activities between onActivityStarted and onActivityStopped. An empty list
     * after a stop means no activity is visible.
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Keys are fresh WeakReference objects, so lookups compare each referent with == instead of
     * using the map's own key matching. Entries are removed on destroy.
     */
    public final ConcurrentHashMap<WeakReference<Activity>, Placeholder> activityMetrics = new ConcurrentHashMap<>();
    public boolean created = false;
    /**
     * True from the stop that empties the started list until the next onActivityStarted.
     */
    public boolean inBackground = false;

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class PrivacyConfigHolder {
        /**
         * Created once, when the holder class is first used, giving one shared tracker.
         */
        public static final CurrentActivityTracker INSTANCE = new CurrentActivityTracker();
    }

    /**
     * Returns null when nothing was set, when the reference was cleared on stop, or when the
     * activity has been collected.
     */
    public Activity getCurrentActivity() {
        WeakReference<Activity> weakReference = this.currentActivity;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<>(activity);
    }

    /**
     * Set on create and resume. It is cleared on stop only if the stopped activity is still the
     * current one, so stopping an older activity leaves a newer one in place.
     */
    public WeakReference<Activity> currentActivity = null;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        setCurrentActivity(activity);
        String name;
        if (activity != null) {
            WeakReference<Activity> weakReference = new WeakReference<>(activity);
            Placeholder placeholder = new Placeholder();
            ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
            System.currentTimeMillis();
            String className = activity.getClass().getName();
            String str = "";
            try {
                // UTF-8 support is required of every Java platform, so the empty-string fallback
                // below is not expected to be taken.
                name = SignHolder.md5OfCertificate(className.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                name = str;
            }
            name.toLowerCase();
            this.activityMetrics.put(weakReference, placeholder);
            StepCollector stepCollector = StepCollector.SingletonHolder.INSTANCE;
            String name2 = activity.getClass().getName();
            // Keeps the shared step log bounded. When it holds more than 200 steps, the first step
            // in iteration order is dropped before the new one is added, so a log at 201 steps
            // stays at 201.
            if (stepCollector.userSteps.size() > 200) {
                Iterator<UserStep> it = stepCollector.userSteps.iterator();
                if (it.hasNext()) {
                    it.next();
                    it.remove();
                }
            }
            List<UserStep> list = stepCollector.userSteps;
            ThreadLocal<SimpleDateFormat> dateFormat2 = DateFormats.DATE_FORMAT;
            list.add(new UserStep(System.currentTimeMillis(), name2, "onCreated"));
        }
        if (!this.created) {
            this.created = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            // Finds the entry by comparing each key's referent to the activity by identity, and
            // removes only the first match.
            Iterator<WeakReference<Activity>> it = this.activityMetrics.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeakReference<Activity> next = it.next();
                // A key whose activity was already collected returns null and never matches a
                // non-null activity.
                if (next != null && next.get() == activity) {
                    this.activityMetrics.remove(next);
                    break;
                }
            }
            StepCollector stepCollector = StepCollector.SingletonHolder.INSTANCE;
            String name = activity.getClass().getName();
            if (stepCollector.userSteps.size() > 200) {
                Iterator<UserStep> it2 = stepCollector.userSteps.iterator();
                if (it2.hasNext()) {
                    it2.next();
                    it2.remove();
                }
            }
            List<UserStep> list = stepCollector.userSteps;
            ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
            list.add(new UserStep(System.currentTimeMillis(), name, "onDestroyed"));
        }
        this.activities.isEmpty();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        if (activity != null) {
            Iterator<WeakReference<Activity>> it = this.activityMetrics.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeakReference<Activity> next = it.next();
                if (next != null && next.get() == activity) {
                    Placeholder placeholder = this.activityMetrics.get(next);
                    ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
                    System.currentTimeMillis();
                    placeholder.getClass();
                    break;
                }
            }
            StepCollector stepCollector = StepCollector.SingletonHolder.INSTANCE;
            String name = activity.getClass().getName();
            stepCollector.getClass();
            // An empty class name skips the log entry, but the alert is still dismissed.
            if (!TextUtils.isEmpty(name)) {
                if (stepCollector.userSteps.size() > 200) {
                    Iterator<UserStep> it2 = stepCollector.userSteps.iterator();
                    if (it2.hasNext()) {
                        it2.next();
                        it2.remove();
                    }
                }
                List<UserStep> list = stepCollector.userSteps;
                ThreadLocal<SimpleDateFormat> dateFormat2 = DateFormats.DATE_FORMAT;
                list.add(new UserStep(System.currentTimeMillis(), name, "onPaused"));
            }
            // Runs for every non-null paused activity and pairs with the show call in
            // onActivityResumed.
            AlertController.InstanceHolder.INSTANCE.dismiss();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        // Runs before the null check, so a null activity leaves the current reference empty.
        setCurrentActivity(activity);
        if (activity != null) {
            Iterator<WeakReference<Activity>> it = this.activityMetrics.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeakReference<Activity> next = it.next();
                if (next != null && next.get() == activity) {
                    Placeholder placeholder = this.activityMetrics.get(next);
                    ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
                    System.currentTimeMillis();
                    placeholder.getClass();
                    break;
                }
            }
            StepCollector stepCollector = StepCollector.SingletonHolder.INSTANCE;
            String name = activity.getClass().getName();
            stepCollector.getClass();
            if (!TextUtils.isEmpty(name)) {
                if (stepCollector.userSteps.size() > 200) {
                    Iterator<UserStep> it2 = stepCollector.userSteps.iterator();
                    if (it2.hasNext()) {
                        it2.next();
                        it2.remove();
                    }
                }
                List<UserStep> list = stepCollector.userSteps;
                ThreadLocal<SimpleDateFormat> dateFormat2 = DateFormats.DATE_FORMAT;
                list.add(new UserStep(System.currentTimeMillis(), name, "onResumed"));
            }
            // Shows the shared alert on the resumed activity. It is dismissed again when that
            // activity pauses.
            AlertController.InstanceHolder.INSTANCE.show(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        if (this.inBackground) {
            this.activities.isEmpty();
        }
        // Any start returns the app to the foreground, whatever the list held before.
        this.inBackground = false;
        if (activity != null) {
            List<WeakReference<Activity>> list = this.activities;
            // Each start adds a new reference, so an activity started twice without a stop appears
            // twice. The stop loop removes every match.
            list.add(new WeakReference<>(activity));
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Compares by identity with the weak referent. A collected current activity returns null,
        // which matches only a null argument.
        if (activity == getCurrentActivity()) {
            setCurrentActivity(null);
        }
        if (activity != null) {
            List<WeakReference<Activity>> list = this.activities;
            Iterator<WeakReference<Activity>> it = list.iterator();
            while (it.hasNext()) {
                WeakReference<Activity> next = it.next();
                if (next != null && next.get() == activity) {
                    it.remove();
                }
            }
        }
        // Runs even for a null argument, so an already empty list marks the app as in the
        // background.
        if (this.activities.isEmpty()) {
            this.inBackground = true;
        }
    }
}
