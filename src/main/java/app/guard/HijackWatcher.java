/*
 * Watches this app's activity lifecycle for interface hijacking. When an activity pauses, a check
 * is queued on the handler for 3.5 seconds later; destroying an activity removes checks queued
 * under its class name. The check runs as a background task: it reads the top running task and
 * requires the app to still be paused and not in the background. If the top package is not a
 * system app and not whitelisted, it builds a HijackInfo with attack steps and uploads it through
 * Tracker. The static paused flag is shared by all callbacks: only a pause sets it, and every
 * other lifecycle event except saving state clears it.
 */
package app.guard;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 界面劫持监控
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class HijackWatcher implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = HijackWatcher.class.getSimpleName();

    // 本应用的Activity是否刚进入暂停状态
    public static AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * The no-argument Handler binds to the looper of the thread that creates this watcher, so that
     * thread must have a looper.
     */
    public HijackHandler handler;

    public HijackWatcher(){
        handler = new HijackHandler();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        paused.set(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        paused.set(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused.set(false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused.set(true);
        if (activity == null) {
            return;
        }
        // Without privacy access no check is scheduled; onActivityDestroyed skips its cleanup in
        // the same case.
        if (!WxgzHellper.getInstance().isAccessPrivacy()) {return;}

        // Activity暂停后，延迟3.5秒检查是否被劫持
        Message message = handler.obtainMessage(HijackWatcher.HijackHandler.WHAT_IS_HIJACKED, activity.getClass().getName());
        handler.sendMessageDelayed(message, 3500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        paused.set(false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        paused.set(false);
        if (activity == null) {
            return;
        }
        if (!WxgzHellper.getInstance().isAccessPrivacy()) {return;}

        // Drops checks still queued for this activity class, so a destroyed screen is not
        // reported.
        handler.removeMessages(HijackHandler.WHAT_IS_HIJACKED, activity.getClass().getName());
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class InstanceHolder {
        /**
         * Holder idiom: the watcher is created on first access to InstanceHolder.
         */
        public static final HijackWatcher INSTANCE = new HijackWatcher();
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class HijackHandler extends Handler {

        private static final int WHAT_IS_HIJACKED = 0x2FF;


        @Override
        public void handleMessage(Message message) {
            // Other message codes, or a non-string object, are ignored.
            if (message.what == WHAT_IS_HIJACKED && message.obj instanceof String) {
                final String activityName = (String) message.obj;
                // The check runs off the handler thread through the task controller; only a
                // non-null result is uploaded.
                TaskControllerImpl.getInstance().start(new AbsTask<HijackInfo>() {
                    @Override
                    public HijackInfo doBackground() {
                        return chechHijacted(activityName);
                    }
                    @Override
                    public void onSuccess(HijackInfo hijackInfo) {
                        if (hijackInfo != null) {
                            Tracker.uploadHijackedAttach(hijackInfo);
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isCallbackError) {
                    }
                });
            }
        }

    }

    /**
     * Returns null unless every condition below holds, so most calls produce no report.
     */
    private HijackInfo chechHijacted(String activityName) {
        HijackInfo hijackInfo = null;
        CurrentActivityTracker instance = CurrentActivityTracker.PrivacyConfigHolder.INSTANCE;
        // The event must be enabled through WxgzHellper.checkEvent. inBackground is tested again
        // further down because it can change while this code runs.
        if (!instance.inBackground && WxgzHellper.checkEvent("/publicLog/hijackingAttack")) {
            Context context = WxgzHellper.getInstance().getContext();
            String currentPackageName = context.getPackageName();
            long now = DateFormats.getNowTimes();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (null != list) {
                String.valueOf(list.size());
            }
            if (null != list && list.size() > 0 && !instance.inBackground){
                ActivityManager.RunningTaskInfo single = list.get(0);
                String pkg = single.topActivity.getPackageName();
                String className = single.topActivity.getClassName();
                // Resetting paused means one pause can let at most one check through.
                if (!TextUtils.isEmpty(pkg) && paused.get()) {
                    paused.set(false);
                    if (NativeTool.isAppA() != -1) {
                        // 高版本系统限制，无法获取第三方应用的包名与界面类名
                        String topName = "hijack(由于高版本系统限制无法获取第三方应用包名与activity名)";
                        className = "";

                        List<AttackStep> attackSteps = new ArrayList<>();
                        AttackStep attackStep;
                        attackStep = new AttackStep(now, "该感知项误报率会比较高，开始进行界面劫持攻击检测;");
                        attackSteps.add(attackStep);

                        attackStep = new AttackStep(DateFormats.getNowTimes(), "获取最顶层的进程和activity:" + topName + "/" + className + ";");
                        attackSteps.add(attackStep);

                        attackStep = new AttackStep(DateFormats.getNowTimes(), topName + "非自身进程和系统进程;");
                        attackSteps.add(attackStep);

                        attackStep = new AttackStep(DateFormats.getNowTimes(), "获取到劫持者的包名：" + topName + ";");
                        attackSteps.add(attackStep);

                        if (TextUtils.isEmpty(className)) {
                            attackStep = new AttackStep(DateFormats.getNowTimes(), "获取不到劫持者的界面类;");
                            attackSteps.add(attackStep);
                        } else {
                            attackStep = new AttackStep(DateFormats.getNowTimes(), "获取到劫持者的界面类：" + className + ";");
                            attackSteps.add(attackStep);
                        }

                        // No app info, or a system app, ends the check with null.
                        AppInfoCollector.AppInfo appInfo = AppInfoCollector.getAppInfo(context, pkg);
                        if (appInfo != null && !appInfo.system) {
                            String hijackPkg = appInfo.packageName;
                            String hijackClass = className;
                            // A whitelisted hijacker also yields null; only an unlisted one gets a
                            // HijackInfo.
                            boolean white = tryCheckWhite(hijackPkg, hijackClass);
                            if (!white) {

                                attackStep = new AttackStep(DateFormats.getNowTimes(), "获取劫持者的apk路径：" + appInfo.path + ";");
                                attackSteps.add(attackStep);

                                attackStep = new AttackStep(DateFormats.getNowTimes(), "判定为界面劫持攻击;");
                                attackSteps.add(attackStep);

                                // hijackedActivityName is this app's paused activity;
                                // hijackActivityName is the class found on top, which is empty in
                                // this branch.
                                hijackInfo = new HijackInfo();
                                hijackInfo.appName = appInfo.appName;
                                hijackInfo.packageName = pkg;
                                hijackInfo.signMd5 = appInfo.signMd5;
                                hijackInfo.hijackActivityName = hijackClass;
                                hijackInfo.installPath = appInfo.path;
                                hijackInfo.remark = "";
                                hijackInfo.hijackedActivityName = activityName;
                                hijackInfo.attackStep = attackSteps;
                            }
                        }
                    }
                }
            }
        }
        return hijackInfo;
    }

    // 判断劫持者是否在白名单中：包名不在白名单中则不放行，类名列表为空时整个包放行
    private boolean tryCheckWhite(String hijackPkg, String hijackClass) {
        // Starts as true and is set to false only when the package is missing or a non-blank class
        // list does not contain the class.
        boolean isWhite = true;
            // Locking the shared whitelist map keeps this read consistent with any code that
            // changes it under the same lock.
            synchronized (HijackWhitelist.whitelist) {
                if (HijackWhitelist.whitelist.containsKey(hijackPkg)) {
                    List<String> classNames = HijackWhitelist.whitelist.get(hijackPkg);
                    // Example: for {"p": ["p.A"]}, class "" gives false; for {"p": []} or {"p":
                    // [""]}, the whole package passes.
                    if (classNames != null && !classNames.isEmpty() && !"".equals(classNames.get(0)) && !" ".equals(classNames.get(0))) {
                        isWhite = classNames.contains(hijackClass);
                    }
                } else {
                    isWhite = false;
                }
            }

        return isWhite;
    }
}
