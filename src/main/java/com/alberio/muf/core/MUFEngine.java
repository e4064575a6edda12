/*
 * Static entry point that ties the library together around the static instance, holding its
 * context, credentials, authentication state and kit registry. init prepares the storage paths,
 * user data and log level on every call. On the first call per instance only, it also starts
 * background diagnostics, activity tracking, the kit registry, the report manager and a one-second
 * update scheduler. setAppKey stores credentials once and starts authentication through
 * ReportManager. The result comes back through onAuthResult, which applies only the first result
 * until reauthenticate clears the flag, and forwards it to kits. registerKit builds kits and tells
 * late ones about an existing result. Most static helpers return null, false or "unknown" while
 * instance is null.
 */
package com.alberio.muf.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.auth.model.AuthResult;
import com.alberio.muf.log.Logger;
import com.alberio.muf.thread.BackgroundExecutor;
import com.alberio.muf.thread.MainThread;
import com.alberio.muf.thread.NamedThreadFactory;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;
import com.alberio.muf.utils.DeviceIds;
import com.alberio.muf.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
public class MUFEngine {

    @SuppressLint("StaticFieldLeak")
    protected static volatile MUFEngine instance;
    /**
     * Captured when the class is loaded, so getStartTime reports class-initialization time, not
     * init time.
     */
    private static final long startTimeMillis = System.currentTimeMillis();
    protected static AtomicReference<String> uuid = new AtomicReference<>();
    /**
     * One random upper-case UUID per class load, shared by every caller of getSessionId.
     */
    private static final String sessionId = UUID.randomUUID().toString().toUpperCase();
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final Map<String, KitInfo> kitData = new ConcurrentHashMap<>();
    /**
     * Holds the kit class only while KitFactory.create runs, so isContainsKit and getKitClsList
     * already count a kit during its own construction.
     */
    private final AtomicReference<Class<? extends MUFKit>> pendingKitClass = new AtomicReference<>();
    private final AtomicReference<UserDataStore> userData = new AtomicReference<>();
    private final Context appContext;
    private final AtomicReference<AuthResult> authResult = new AtomicReference<>();
    /**
     * authorized means a result has been received, and it is what blocks later results. authOk
     * records whether that result's code was 0 or 1.
     */
    private final AtomicBoolean authorized = new AtomicBoolean(false);
    private final AtomicBoolean authOk = new AtomicBoolean(false);
    protected AtomicBoolean debugMode = new AtomicBoolean(false); // 调试模式，为 true 时，不上报 muf-debug / muf-access 数据
    protected volatile MUFLogLevel logLevel = MUFLogLevel.DEBUG;
    /**
     * Both stay empty until setAppKey. Once either is non-empty, setAppKey refuses to run again.
     */
    AtomicReference<String> appKey = new AtomicReference<>("");
    AtomicReference<String> appSecret = new AtomicReference<>("");
    AtomicBoolean authUpdating = new AtomicBoolean(false);

    public MUFEngine(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }

    // 认证结果回调：仅首次生效，保存结果、更新日志配置并通知组件
    static void onAuthResult(@NonNull AuthResult result) {
        if (instance == null) {
            return;
        }
        // A second result is ignored until reauthenticate resets authorized.
        if (instance.authorized.get()) {
            return;
        }
        instance.authorized.set(true);
        instance.authResult.set(result);
        instance.authOk.set(result.code == 0 || result.code == 1);

        // Log settings change only when the result carries a log config, but kits are notified
        // either way.
        if (result.config != null && result.config.logConfig != null) {
            Constants.debugEnabled.set(result.config.debug);
            // valueOf throws IllegalArgumentException if the level name matches no MUFLogLevel
            // constant.
            Constants.logLevelRef.set(MUFLogLevel.valueOf(result.config.logConfig.level));
            // In debug mode the server's level is stored in logLevelRef but not applied to
            // logLimit, so the local limit stays in force.
            if (!instance.debugMode.get()) {
                Constants.debugEnabledRef = Constants.debugEnabled;
                Constants.logLimit.set(Constants.logLevelRef.get());
            }
            Logger.logWarning("log limit " + Constants.logLimit.get());
            Constants.logSizeLimit = result.config.logConfig.sizeLimit;
            Constants.logFileLimit = result.config.logConfig.fileLimit;
        }
        KitManager.instance().dispatchAuthResult(result);
    }

    // 向 reportManager 中添加上报数据
    public static boolean addDataToReport(@NonNull String tag1, @NonNull String tag2, @NonNull String tag3, @NonNull String data, boolean urgent, boolean combine) {
        // Rejected data returns false so the caller knows it was not queued. Without an instance
        // nothing is filtered, and getContext passes null.
        if (instance != null && instance.debugMode.get()) {
            if ("muf-debug".equals(tag3) || "muf-access".equals(tag3)) {
                return false;
            }
        }
        return ReportManager.instance().addReportData(tag1, tag2, tag3, data, urgent, combine, getContext());
    }

    /**
     * Unlike the tagged overload, this one needs an instance and leaves debug filtering to
     * ReportManager through the flag.
     */
    public static boolean addDataToReport(HashMap<String, Object> map) {
        if (instance == null) {
            return false;
        }
        return ReportManager.instance().addReportMap(instance.debugMode.get(), map);
    }

    public static void addToDelete(String path) {
        if (instance == null) {
            return;
        }
        ReportManager.instance().addToDelete(path);
    }

    static String getMarker() {
        if (startTimeMillis >= 0) {
            return "xDx";
        }
        return "a" + "E" + "ex";
    }

    private void startScheduler() {
        // Runs UpdateTask immediately and then every second on one named thread. init calls this
        // only once per instance because it sits after the initialized check.
        new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("MUF-Schedule"))
                .scheduleAtFixedRate(new UpdateTask(), 0, 1L, TimeUnit.SECONDS);
    }

    public static Context getContext() {
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return instance.appContext;
    }

    // 获取组件对象
    public static <T extends MUFKit> T getKit(@NonNull Class<T> cls) {
        if (cls == null) {
            return null;
        }
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return KitManager.instance().getKit(cls);
    }

    public static <T extends MUFKit> T getKit(@NonNull String cls) {
        if (TextUtils.isEmpty(cls)) {
            return null;
        }
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return KitManager.instance().getKit(cls);
    }

    /**
     * Joins "name:version" pairs with commas. For example, kits A 1.0 and B 2 give ",A:1.0,B:2",
     * and deleteCharAt(0) trims this to "A:1.0,B:2". Order follows ConcurrentHashMap iteration and
     * is not fixed. The result is an empty string with no kits or no instance.
     */
    public static String getKitArrayStr() {
        Map<String, KitInfo> kitInfoMap = getKitData();
        StringBuilder ret = new StringBuilder();
        if (kitInfoMap != null) {
            KitInfo kitInfo;
            for (Map.Entry<String, KitInfo> entry : kitInfoMap.entrySet()) {
                kitInfo = entry.getValue();
                ret.append(",");
                ret.append(kitInfo.name);
                ret.append(":");
                ret.append(kitInfo.version);
            }
            if (kitInfoMap.size() > 0) {
                ret.deleteCharAt(0);
            }
        }

        return ret.toString();
    }

    public static List<Class<? extends com.alberio.muf.MUFKit>> getKitClsList() {
        if (instance == null) {
            return null;
        } else {
            // The list is a new copy, so adding the kit under construction does not change
            // KitManager's list.
            List<Class<? extends com.alberio.muf.MUFKit>> list = new ArrayList<>(KitManager.instance().getKitClasses());
            if (instance.pendingKitClass.get() != null) {
                list.add(instance.pendingKitClass.get());
            }
            return list;
        }
    }

    public static Map<String, KitInfo> getKitData() {
        if (instance == null) {
            return null;
        } else {
            return instance.kitData;
        }
    }

    @NonNull
    public static String getKitVersion(@Nullable String name) {
        if (TextUtils.isEmpty(name)) {
            return "unknown";
        } else if ("MUF".equals(name)) {
            return "2.3.3";
        } else if ("APP".equals(name)) {
            try {
                return Utils.getAppVersion(Utils.requireNonNull(MUFEngine.getContext()));
            } catch (NullPointerException e) {
                e.printStackTrace();
                try {
                    return Utils.getAppVersion(Utils.requireNonNull(Utils.getApplicationByReflection()));
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                    return "unknown";
                }
            }
        } else {
            Map<String, KitInfo> map = MUFEngine.getKitData();
            if (map != null && map.containsKey(name)) {
                KitInfo kitInfo = map.get(name);
                if (kitInfo != null) {
                    return kitInfo.version;
                }
            }
            return "unknown";
        }
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static long getStartTime() {
        return startTimeMillis;
    }

    public static UserDataStore getUserData() {
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return instance.userData.get();
    }

    // 优先返回已设置的 uuid，否则从设备标识中读取
    @NonNull
    public static String getUuid(final Context context) {
        // An explicitly set uuid wins. Otherwise the device identifier is read each call, with
        // "unknown" passed as its default.
        if (!TextUtils.isEmpty(uuid.get())) {
            return uuid.get();
        }
        return DeviceIds.getDeviceId(context, "unknown");
    }

    private void logDeviceInfo() {
        // SUPPORTED_ABIS[0] is the device's preferred ABI.
        Logger.logInfo("CPU " + Build.SUPPORTED_ABIS[0]);
        Logger.logInfo("BOARD " + Build.BOARD);
        Logger.logInfo("DEVICE " + Build.DEVICE);
        Logger.logInfo("MANUFACTURER " + Build.MANUFACTURER);
        Logger.logInfo("MODEL " + Build.MODEL);
        Logger.logInfo("BRAND " + Build.BRAND);
        Logger.logInfo("VERSION " + Build.VERSION.RELEASE);
    }

    public static boolean isAuth() {
        if (instance == null) {
            return false;
        }
        return instance.authorized.get();
    }

    public static boolean isContainsKit(Class<? extends MUFKit> cls) {
        if (cls == null) {
            return false;
        }
        if (instance == null || instance.appContext == null) {
            return false;
        }
        // Also true for the class KitFactory is currently constructing.
        return KitManager.instance().isContainsKit(cls) || instance.pendingKitClass.get() == cls;
    }

    public static boolean isContainsKit(String name) {
        if (instance == null || instance.appContext == null) {
            return false;
        }

        // && binds tighter than ||, so the pending check applies only when a kit is
        // mid-registration. It compares the fully qualified class name.
        return KitManager.instance().containsKitName(name) || instance.pendingKitClass.get() != null && instance.pendingKitClass.get().getName().contentEquals(name);
    }

    public static boolean isEnable() {
        return !(instance == null || instance.appContext == null);
    }

    @Nullable
    static com.alberio.muf.auth.model.AuthResult getAuthResult() {
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return instance.authResult.get();
    }

    // 注册组件：返回 0 成功，-1 失败，-2 已注册
    protected int registerKit(Context context, Class<? extends MUFKit> cls, MUFKitConfig kitConfig) {
        if (cls == null) {
            return -1;
        }
        // A duplicate also clears any pending class left from an earlier registration.
        if (KitManager.instance().isContainsKit(cls)) {
            pendingKitClass.set(null);
            return -2; // 此组件已经存在，重复注册则返回
        }

        final String name = cls.getSimpleName();

        // The pending class and a placeholder KitInfo are recorded before create so the kit's
        // constructor can already see itself as registered.
        pendingKitClass.set(cls);                   // 临时记录初始化中的组件

        KitInfo kitInfo = new KitInfo();
        kitInfo.name = name;
        kitData.put(name, kitInfo);     // 先记录组件名，版本稍后填充

        MUFKit kit = KitFactory.create(context, cls, kitConfig);

        pendingKitClass.set(null);
        if (kit == null) {
            // The two-argument remove deletes the entry only if it still maps to this placeholder,
            // so a concurrent registration of the same simple name is kept.
            kitData.remove(name, kitInfo);
            return -1;
        }

        try {
            // getVersion is called inside try because a kit's implementation may throw. An empty
            // or failing version is recorded as "unknown".
            kitInfo.version = TextUtils.isEmpty(kit.getVersion()) ? "unknown" : kit.getVersion();
        } catch (Exception e) {
            kitInfo.version = "unknown";
        }
        kitData.put(name, kitInfo);     // 更新组件版本

        KitManager.instance().addKit(cls, kit);
        KitRegistry.instance().register(kit);
        Logger.logWarning("register " + name + " success");


        // Kits registered before authentication receive the result through dispatchAuthResult in
        // onAuthResult. Kits registered after it are notified here.
        if (authorized.get()) { // 已认证过，直接通知该组件认证结果
            KitManager.instance().notifyKitAuth(authResult.get(), cls, kit);
        }

        // Finds the first kitSoCrashValue entry whose value equals this kit's annotation value. If
        // that key's kitSoMap entry is still "unknown", it relabels it with the kit's simple name.
        // The loop stops at the first match even when nothing is relabeled.
        ModuleAnnotation moduleAnnotation = cls.getAnnotation(ModuleAnnotation.class);
        if (moduleAnnotation != null) {
            // Locks on PluginHelper.class while it scans and changes the two shared maps.
            synchronized (PluginHelper.class) {
                for (String key : PluginHelper.kitSoCrashValue.keySet()) {
                    String value = PluginHelper.kitSoCrashValue.get(key);
                    if (value != null && moduleAnnotation.value().contentEquals(value)) {
                        String curValue = PluginHelper.kitSoMap.get(key);
                        if (curValue != null && curValue.contentEquals("unknown")) {
                            PluginHelper.kitSoMap.remove(key);
                            PluginHelper.kitSoMap.put(key, name);
                            Logger.logWarning("PluginHelper add " + key + " to " + name);
                        }
                        break;
                    }
                }
            }
        }
        return 0;
    }

    protected void init(final Context context) {
        Logger.logTrace("MUF Engine init");
        Logger.logInfo("MUF Engine init");
        CacheDirs.initCacheDirs(context);
        Logger.logTrace("MUF Engine init 2");
        userData.set(new UserDataStore(context));
        Logger.logTrace("MUF Engine init 3");
        // Everything above the initialized check runs on every call, so repeated init calls reset
        // the log level from AuthResult.getLogLevel.
        Constants.logLimit.set(AuthResult.getLogLevel());
        Constants.logLevelRef.set(Constants.logLimit.get());
        Logger.logInfo("log CUR_LOG_LEVEL " + Constants.logLimit);

        if (initialized.get()) {
            return;
        }
        initialized.set(true);

        // Logging, device details and permission checks run off the calling thread. A missing
        // permission is only logged, never thrown.
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("MUF GIT_SHA 18a459a");
                Logger.logInfo("MUF BUILD_TIME 2011191528");
                Logger.logInfo("MUF BUILD_TYPE release");
                Logger.logInfo("MUF VERSION_NAME 2.3.3");
                Logger.logInfo("MUF VERSION_CODE 1");

                logDeviceInfo();

                for (String permission : Constants.requiredPermissions) {
                    if (!Utils.checkPermission(context, permission)) {
                        final String msg = "缺少权限：" + permission;
                        Logger.logError(msg);
                    }
                }

                // Registering the lifecycle callbacks is posted to the main thread. The activity
                // already in front is attached directly, since callbacks report only later
                // lifecycle events.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityTracker activityTracker = new ActivityTracker();
                        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(activityTracker);
                        Activity activity = Utils.getCurrentActivity();
                        if (activity != null) {
                            activityTracker.attach(activity);
                        }
                    }
                });
            }
        });

        KitRegistry.instance().init();
        ReportManager.instance();   // 实例化以初始化内部数据
        startScheduler();
        // The success line is logged only when the limit is INFO or a lower value.
        if (Constants.logLimit.get().value() <= MUFLogLevel.INFO.value()) {
            Logger.logInfo("Engine init successful");
        }
    }

    protected void setAppKey(String appKey, final String appSecret) {
        // Credentials are accepted only while both are empty. A second call is logged as an error
        // and ignored, even with different values.
        if (TextUtils.isEmpty(this.appKey.get()) && TextUtils.isEmpty(this.appSecret.get())) {
            this.appKey.set(appKey);
            this.appSecret.set(appSecret);
            // authUpdating is set before the thread starts, so callers can see authentication is
            // in progress at once.
            authUpdating.set(true);

            final Thread auth = new Thread(
                    new Runnable() {
                        public void run() {
                            Logger.logDebug("start authUpdate");
                            ReportManager.instance().authUpdate();
                        }
                    }
            );
            auth.setPriority(Thread.MAX_PRIORITY);
            auth.start();
        } else {
            Logger.logError("setAppKey error, the key is already set.");
        }
    }

    @Override
    protected void finalize() {
        System.out.println("in finalize");
    }

    // 重新认证
    protected boolean reauthenticate() {
        // Needs both values from setAppKey. authorized is cleared only when ReportManager.reauth
        // succeeds, so only then is the next onAuthResult applied.
        if(TextUtils.isEmpty(this.appKey.get()) || TextUtils.isEmpty(this.appSecret.get())) {
            Logger.logError("reauth error, the key or secret is null. Please setAppKey first.");
            return false;
        } else {
            if(ReportManager.instance().reauth()) {
                authorized.set(false);
                return true;
            } else {
                return false;
            }
        }
    }

    @ModuleAnnotation("9fd4f6d07e8f16e04b6f36289b441fb8-jetified-MUF")
    private static class UpdateTask implements Runnable {    // 每秒执行一次上报更新
        @Override
        public void run() {
            try {
                ReportManager.instance().update();
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
    }

}
