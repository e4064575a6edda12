/*
 * Central engine of the SDK. It keeps one static instance, and most static accessors return null,
 * false or "unknown" until that instance exists with an application context. initEngine sets up
 * storage paths, the user data store and log levels, hooks activity windows on the main thread,
 * and starts a one-second update schedule. Kits go through registerKit, which creates them with
 * KitFactory and records them in KitRegistry. applyAuthResult stores the first auth result it
 * receives, applies its logging settings and authorizes every registered kit; kits registered
 * later are authorized during registration instead.
 */
package com.alberio.muf.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.MUFLogLevel;
import com.alberio.muf.authentication.model.AuthResult;
import com.alberio.muf.thread.ExecutorHolder;
import com.alberio.muf.thread.MainThreadPoster;
import com.alberio.apm.core.util.NamedThreadFactory;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;
import com.alberio.muf.utils.DeviceUtils;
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

@ModuleAnnotation("jetified-MUF.jar")
public class MufEngine {

    /**
     * Captured when the class loads, so it marks the first use of the engine class rather than the
     * moment initEngine ran.
     */
    private static final long startTime = System.currentTimeMillis();

    /**
     * When this is empty, getUuid falls back to the device id.
     */
    protected static AtomicReference<String> uuid = new AtomicReference<>();
    /**
     * Generated once per class load, so all reports from one process share the same upper-case
     * session id.
     */
    private static final String sessionId = UUID.randomUUID().toString().toUpperCase();
    @SuppressLint("StaticFieldLeak")
    protected static volatile MufEngine instance;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final Map<String, KitInfo> kitData = new ConcurrentHashMap<>();
    /**
     * Holds a kit class only while KitFactory.createKit runs. A kit constructor that calls
     * isContainsKit or getKitClsList for its own class therefore already sees itself.
     */
    private final AtomicReference<Class<? extends MUFKit>> registeringKitClass = new AtomicReference<>();
    private final AtomicReference<UserDataStore> userData = new AtomicReference<>();
    private final AtomicReference<AuthResult> authResult = new AtomicReference<>();
    /**
     * Set by the first applyAuthResult call and cleared only by a successful reauth2, so later
     * results are ignored until then.
     */
    private final AtomicBoolean authorized = new AtomicBoolean(false);
    /**
     * True for result codes 0 and 1 only; authorized stays true even when this is false.
     */
    private final AtomicBoolean authSuccess = new AtomicBoolean(false);
    /**
     * When true, the remote log level does not replace the local one, and "muf-debug" and
     * "muf-access" reports are dropped.
     */
    protected AtomicBoolean debugMode = new AtomicBoolean(false);
    protected volatile MUFLogLevel logLevel = MUFLogLevel.DEBUG;
    AtomicReference<String> appKey = new AtomicReference<>("");
    AtomicReference<String> appSecret = new AtomicReference<>("");
    AtomicBoolean authUpdateStarted = new AtomicBoolean(false);
    private final Context appContext;

    public MufEngine(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Ignored when there is no engine or a result was already applied. The flags and the stored
     * result are set before any kit is notified, so kits that query the engine see the new state.
     */
    static void applyAuthResult(@NonNull AuthResult authResult) {
        if (instance == null || instance.authorized.get()) {
            return;
        }
        instance.authorized.set(true);
        instance.authResult.set(authResult);
        // For example, code 1 counts as success and code 2 does not; either one still marks the
        // engine authorized.
        instance.authSuccess.set(authResult.code == 0 || authResult.code == 1);

        // Remote log settings apply only when both config and logConfig are present. valueOf
        // throws IllegalArgumentException if the level name does not match an MUFLogLevel
        // constant.
        if (authResult.config != null && authResult.config.logConfig != null) {
            MufConstants.debugEnabled.set(authResult.config.debug);
            MufConstants.remoteLogLevel.set(MUFLogLevel.valueOf(authResult.config.logConfig.debugLogLevel));
            // In debug mode the locally chosen level and upload flag are kept.
            if (!instance.debugMode.get()) {
                // 共用同一个 debugEnabled 对象
                MufConstants.uploadEnabled = MufConstants.debugEnabled;
                MufConstants.logLevel.set(MufConstants.remoteLogLevel.get());
            }
            MufLogger.logWarning("log limit " + MufConstants.logLevel.get());
            MufConstants.logPriority = authResult.config.logConfig.maxFileCount;
            MufConstants.uploadUrl = authResult.config.logConfig.address;
        }
        // Only kits registered so far are authorized here; registerKit covers the ones added
        // later.
        KitRegistry.getInstance().authAllKits(authResult);
    }

    /**
     * 添加上报数据，调试模式下不上报 "muf-debug" 和 "muf-access" 类型的数据。
     *
     * @param key      数据的键
     * @param data     上报的数据
     * @param type     上报数据类型
     * @param level    上报日志级别
     * @param isANR    是否是ANR日志
     * @param isNative 是否是native日志
     * @return boolean
     */
    public static boolean addDataToReport(String key, String data, String type, String level, boolean isANR, boolean isNative) {
        if (instance == null) return false;
        // Debug mode drops only these two report types; all other types are still passed on.
        if (MufEngine.instance.debugMode.get()) {
            if ("muf-debug".equals(type) || "muf-access".equals(type)) {
                return false;
            }
        }
        // The context passed here can be null if the engine has no application context.
        return AuthController.getInstance().addToReport(key, data, type, level, isANR, isNative, getContext());
    }

    public static boolean addDataToReport(Map<String, Object> map) {
        if (instance == null) return false;
        // The debug flag is passed along, so AuthController decides what to drop for events.
        return AuthController.getInstance().addEvent(MufEngine.instance.debugMode.get(), map);
    }

    /**
     * 添加要删除的key-value
     */
    public static void addToDelete(String key) {
        if (instance == null) return;

        AuthController.getInstance().addToDelete(key);
    }

    static String getKey() {
        if (startTime < 0) {
            return "aEex";
        }
        return "xDx";
    }

    /**
     * Creates a new single-thread executor on every call; the initialized guard in initEngine
     * limits this to one call per engine. The first run starts with no delay, then runs every
     * second. scheduleAtFixedRate stops all later runs once a run throws, which is why UpdateTask
     * catches every Throwable.
     */
    private void scheduleUpdate() {
        int updateInterval = 1;
        ScheduledThreadPoolExecutor scheduledUpdate = new ScheduledThreadPoolExecutor(1,
                new NamedThreadFactory("MUF-Schedule"));
        scheduledUpdate.scheduleAtFixedRate(new UpdateTask(), 0, updateInterval, TimeUnit.SECONDS);
    }

    /**
     * 获取appContext
     *
     * @return Context 可能返回null
     */
    public static Context getContext() {
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return instance.appContext;
    }

    /**
     * 获取kit实例, 如果没有注册，返回null
     *
     * @param clazz 要获取的类
     * @param <T>   泛型
     * @return T
     */
    public static <T extends MUFKit> T getKit(Class<T> clazz) {
        if (clazz == null) return null;
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return KitRegistry.getInstance().getKit(clazz);
    }

    /**
     * 获取kit实例, 如果没有注册，返回null
     *
     * @param className 要获取的类
     * @return T
     */
    public static <T extends MUFKit> T getKit(String className) {
        if (TextUtils.isEmpty(className)) return null;
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return KitRegistry.getInstance().getKit(className);
    }


    /**
     * Joins the entries as "name:version" with commas. For example, kits A at 1.0 and B unknown
     * give "A:1.0,B:unknown", in the map's iteration order rather than registration order. The
     * leading comma is removed only when there are entries, and the result is empty when there is
     * no engine.
     */
    public static String getKitArrayStr() {
        Map<String, KitInfo> map = getKitData();
        StringBuilder stringBuffer = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, KitInfo> entry : map.entrySet()) {
                KitInfo info = entry.getValue();
                stringBuffer.append(",");
                stringBuffer.append(info.name);
                stringBuffer.append(":");
                stringBuffer.append(info.version);
            }
            if (map.size() > 0)
                stringBuffer.deleteCharAt(0);
        }

        return stringBuffer.toString();
    }

    public static List<Class<? extends MUFKit>> getKitClsList() {
        if (instance == null) return null;
        // Returns a new list, so callers can change it without touching the registry; the kit
        // still under construction is appended.
        List<Class<? extends MUFKit>> list = new ArrayList<>(KitRegistry.getInstance().getKitClasses());
        if (instance.registeringKitClass.get() != null) {
            list.add(instance.registeringKitClass.get());
        }
        return list;
    }

    public static Map<String, KitInfo> getKitData() {
        return instance == null ? null : instance.kitData;
    }

    /**
     * 获取kit的版本号
     *
     * @param name kit的name
     * @return String
     */
    public static String getKitVersion(String name) {
        // Resolves in this order: the SDK's own fixed version, the app version, then a registered
        // kit's recorded version, otherwise "unknown".
        if (TextUtils.isEmpty(name)) return "unknown";
        if ("MUF".equals(name)) return "2.3.3";
        if ("APP".equals(name)) {
            String appVersion;
            try {
                // A NullPointerException on this path leads to a second attempt with the
                // Application found by reflection, and only after that to "unknown".
                appVersion = Utils.getAppVersion(Utils.requireNonNull(getContext()));
            } catch (NullPointerException e) {
                e.printStackTrace();
                try {
                    appVersion = Utils.getAppVersion(Utils.requireNonNull(Utils.getApplicationByReflection()));
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                    appVersion = "unknown";
                }
            }
            return appVersion;
        }
        Map<String, KitInfo> data = getKitData();
        if (data != null && data.containsKey(name)) {
            KitInfo info = data.get(name);
            if (info != null) {
                return info.version;
            }
        }
        return "unknown";
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * 获取UserDataStore
     *
     * @return UserDataStore
     */
    public static UserDataStore getUserData() {
        if (instance == null || instance.appContext == null) {
            return null;
        }
        return instance.userData.get();
    }

    /**
     * A uuid that was set elsewhere wins; otherwise the device id is read each time, with
     * "unknown" as its default.
     */
    public static String getUuid(Context context) {
        if (!TextUtils.isEmpty(uuid.get())) {
            return uuid.get();
        } else {
            return DeviceUtils.getDeviceId(context, "unknown");
        }
    }

    private void logDeviceInfo() {
        // From API 21 the first supported ABI, which is the preferred one, is logged; older
        // devices use the deprecated CPU_ABI.
        MufLogger.logInfo("CPU " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI));
        MufLogger.logInfo("BOARD " + Build.BOARD);
        MufLogger.logInfo("DEVICE " + Build.DEVICE);
        MufLogger.logInfo("MANUFACTURER " + Build.MANUFACTURER);
        MufLogger.logInfo("MODEL " + Build.MODEL);
        MufLogger.logInfo("BRAND " + Build.BRAND);
        MufLogger.logInfo("VERSION " + Build.VERSION.RELEASE);
    }

    /**
     * Reports whether a result was applied, not whether it succeeded.
     */
    public static boolean isAuth() {
        if (instance == null) {
            return false;
        }
        return instance.authorized.get();
    }

    public static boolean isContainsKit(Class<? extends MUFKit> item) {
        if (item == null) return false;
        if (instance == null || instance.appContext == null) return false;
        // Also true for the class currently being created in registerKit.
        return KitRegistry.getInstance().containsKit(item) ||
                (instance.registeringKitClass.get() != null && instance.registeringKitClass.get() == item);
    }

    public static boolean isContainsKit(String className) {
        if (instance == null || instance.appContext == null) return false;
        return KitRegistry.getInstance().hasKitClassName(className) ||
                (instance.registeringKitClass.get() != null && instance.registeringKitClass.get().getName().contentEquals(className));
    }

    public static boolean isEnable() {
        return instance != null && instance.appContext != null;
    }

    static AuthResult getAuthResult() {
        if (instance == null || instance.appContext == null) return null;

        return instance.authResult.get();
    }

    /**
     * Returns 0 on success, -1 for a null class or a failed creation, and -2 when the class is
     * already registered. A kit is published to KitRegistry and RouterRegistry only after it has
     * been created and its version read.
     */
    protected int registerKit(Context appContext, Class<? extends MUFKit> clazz, MUFKitConfig config) {

        if (clazz == null) return -1;

        if (!KitRegistry.getInstance().containsKit(clazz)) {
            //注册SDK数据
            String name = clazz.getSimpleName();
            // Set before createKit and cleared right after it, whether creation succeeded or not.
            registeringKitClass.set(clazz);
            KitInfo info = new KitInfo();
            info.name = name;
            // A placeholder entry with no version lets getKitData list the kit while it is being
            // built. The two-argument remove below deletes only this exact entry.
            kitData.put(name, info);
            //创建KIT实例
            MUFKit kit = KitFactory.createKit(appContext, clazz, config);
            registeringKitClass.set(null);
            if (kit == null) {
                kitData.remove(name, info);
                return -1;
            }

            try {
                // getVersion is guarded because it runs kit code: an empty version or any
                // exception is recorded as "unknown".
                info.version = TextUtils.isEmpty(kit.getVersion()) ? "unknown" : kit.getVersion();
            } catch (Exception e) {
                info.version = "unknown";
            }
            kitData.put(name, info);
            KitRegistry.getInstance().registerKit(clazz, kit);
            RouterRegistry.getInstance().addRouter(kit);

            MufLogger.logWarning("register " + name + " success");
            // A kit registered after authorization gets the stored result at once, matching what
            // applyAuthResult did for earlier kits.
            if (authorized.get()) {
                KitRegistry.getInstance().authKit(authResult.get(), clazz, kit);
            }
            // Under the PluginHelper lock, the first crash-map entry whose value equals the kit's
            // module annotation is relabeled from "unknown" to this kit's name in kitSoMap.
            // Registration succeeds with 0 whether or not a match is found.
            ModuleAnnotation annotation = clazz.getAnnotation(ModuleAnnotation.class);
            if (annotation != null) {
                synchronized (PluginHelper.class) {
                    for (String key : PluginHelper.kitSoCrashValue.keySet()) {
                        String value = PluginHelper.kitSoCrashValue.get(key);
                        if (value != null && annotation.value().contentEquals(value)) {
                            String soName = PluginHelper.kitSoMap.get(key);
                            if (soName != null && soName.contentEquals("unknown")) {
                                PluginHelper.kitSoMap.remove(key);
                                PluginHelper.kitSoMap.put(key, name);
                                MufLogger.logWarning("PluginHelper add " + key + " to " + name);
                            }
                            return 0;
                        }
                    }
                    return 0;
                }
            }

            return 0;
        } else {
            //类已经注册
            registeringKitClass.set(null);
            // A duplicate class is rejected, and the existing kit and its kitData entry are left
            // as they are.
            return -2;
        }
    }

    /**
     * The steps before the initialized check run on every call, so a repeated call resets both log
     * levels from AuthResult.getLogLevel and replaces the user data store. The hooks, registries
     * and schedule are set up only once.
     */
    protected void initEngine(final Context context) {
        MufLogger.logMessage("MUF Engine init");
        MufLogger.logInfo("MUF Engine init");
        StoragePaths.init(context);
        MufLogger.logMessage("MUF Engine init 2");
        userData.set(new UserDataStore(context));
        MufLogger.logMessage("MUF Engine init 3");
        MufConstants.logLevel.set(AuthResult.getLogLevel());
        MufConstants.remoteLogLevel.set(MufConstants.logLevel.get());
        MufLogger.logInfo("log CUR_LOG_LEVEL " + MufConstants.logLevel);
        if (initialized.get()) {
            return;
        }
        initialized.set(true);
        // Build and device logging and the permission checks run on a background executor. Only
        // the lifecycle registration and window hooking are handed to the main thread.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MufLogger.logInfo("MUF GIT_SHA 18a459a");
                MufLogger.logInfo("MUF BUILD_TIME 2011191528");
                MufLogger.logInfo("MUF BUILD_TYPE release");
                MufLogger.logInfo("MUF VERSION_NAME 2.3.3");
                MufLogger.logInfo("MUF VERSION_CODE 1");
                logDeviceInfo();

                for (String permission : MufConstants.REQUIRED_PERMISSIONS) {
                    if (!Utils.checkPermission(context, permission)) {
                        MufLogger.logError("缺少权限：" + permission);
                    }
                }

                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        //注册Activity生命周期回调
                        ActivityWindowHook activityWindowHook = new ActivityWindowHook();
                        // The cast requires the application context to be an Application instance.
                        Context appContext = context.getApplicationContext();
                        ((Application) appContext).registerActivityLifecycleCallbacks(
                                activityWindowHook);
                        // The activity already on screen is hooked directly, because the lifecycle
                        // callbacks only report events that happen after registration.
                        Activity activity = Utils.getCurrentActivity();
                        if (activity != null) {
                            activityWindowHook.hookWindow(activity);
                        }
                    }
                });
            }
        });

        //初始化RouterRegistry实例
        RouterRegistry.getInstance().init();

        //初始化AuthController实例
        AuthController.getInstance();
        // Started after RouterRegistry and AuthController are created, so the first update, which
        // runs immediately, finds them ready.
        scheduleUpdate();

        // Logged only when the current level's value is at most INFO's value.
        if (MufConstants.logLevel.get().value() <= MUFLogLevel.INFO.value()) {
            MufLogger.logInfo("Engine init successful");
        }
    }

    /**
     * Accepts the key and secret only once, while both are still empty; a second call just logs an
     * error. The auth update then runs on its own max-priority thread so the caller is not
     * blocked.
     */
    protected void setAppKey(String key, String secret) {
        if (TextUtils.isEmpty(appKey.get()) && TextUtils.isEmpty(appSecret.get())) {
            appKey.set(key);
            appSecret.set(secret);
            authUpdateStarted.set(true);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    MufLogger.logDebug("start authUpdate");
                    AuthController.getInstance().updateAuth();
                }
            });
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
        } else {
            MufLogger.logError("setAppKey error, the key is already set.");
        }
    }

    @Override
    protected void finalize() {
        System.out.println("in finalize");
    }

    /**
     * Needs both key and secret. authorized is cleared only when AuthController accepts the
     * reauth, so the next applyAuthResult is applied again.
     */
    protected boolean reauth2() {
        if (!TextUtils.isEmpty(appKey.get()) && !TextUtils.isEmpty(appSecret.get())) {
            if (AuthController.getInstance().reauth()) {
                authorized.set(false);
                return true;
            }
            return false;
        } else {
            MufLogger.logError("reauth error, the key or secret is null. Please setAppKey first.");
            return false;
        }
    }

    @ModuleAnnotation("jetified-MUF.jar")
    private static class UpdateTask implements Runnable {
        @Override
        public void run() {
            try {
                AuthController.getInstance().update();
            } catch (Throwable e) {
                MufLogger.errorStackTrace(e);
            }
        }
    }
}
