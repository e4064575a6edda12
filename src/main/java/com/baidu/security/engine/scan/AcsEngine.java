/*
 * Wraps a native anti-virus engine as a lazily created singleton that loads a virus library,
 * queues scan tasks and answers version and result queries. Construction starts a dedicated thread
 * that takes ScanTask objects from a priority queue one at a time, runs each and switches the
 * volatile engine state between scanning and idle. initialize configures the native engine and
 * loads the library file, but submitScanTask does not check that it ran. Library updates, version
 * lookups and dfc queries re-run native initialisation under the AcsNative class lock, the same
 * lock initialize and releaseEngine take, and record versions in the shared AcsCache.
 */
package com.baidu.security.engine.scan;

import static com.baidu.security.engine.config.EngineConstants.sdkDirName;
import static com.baidu.security.engine.config.EngineConstants.sdkName;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.acs.AcsEngineConstants;
import com.baidu.security.engine.acs.AcsListener;
import com.baidu.security.engine.acs.cache.AcsCache;
import com.baidu.security.engine.config2.EngineConfig;
import com.baidu.security.engine.result.EngineCache;
import com.baidu.security.engine.result.EngineInfo;
import com.baidu.security.engine.result.EngineRecord;
import com.baidu.security.engine.update.LocalUpdateCallback;
import com.baidu.security.engine.update.UpdateChecker;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.FileDigest;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *抗病毒引擎
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AcsEngine implements AcsEngineConstants {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed engine
     * to other threads.
     */
    private static volatile AcsEngine instance;
    /**
     * submitScanTask adds ScanTask objects and the scan thread takes them, so entries leave in the
     * queue's priority order rather than arrival order.
     */
    private PriorityBlockingQueue<Object> taskQueue = new PriorityBlockingQueue<>();
    /**
     * Written by the scan thread, initialize and releaseEngine and read from any thread through
     * getEngineState; it stays not working until initialize succeeds or a task finishes.
     */
    private volatile EngineState engineState = EngineState.STATE_NOT_WORKING;
    /**
     * Created in the constructor and replaced by every initialize call, each time while holding
     * the AcsNative class lock.
     */
    private AcsNative acsNative;
    /**
     * The task the scan thread is running now, or null between tasks; read by cancelCurrentTask
     * from other threads.
     */
    private ScanTask currentTask;
    private volatile boolean running = true;
    private Context context;
    private AcsCache engineTable;
    /**
     * Persistent engine settings: local library path and version names, the pre-update flag and
     * the versions recorded for the current scan.
     */
    private EngineConfig libraryStore;
    /**
     * Runs queued scans one after another, so a task submitted while another is scanning waits in
     * the queue.
     */
    private Thread scanThread = new Thread("ACS_SCAN_THREAD") {
        @Override
        public void run() {

            while (running) {
                try {
                    // Blocks until a task is queued; the cast expects only ScanTask objects in the
                    // queue.
                    currentTask = (ScanTask) taskQueue.take();
                    engineState = EngineState.STATE_SCANNING;
                    currentTask.scan();
                    // Cleared before switching to idle so cancelCurrentTask no longer sees a
                    // finished task.
                    currentTask = null;
                    engineState = EngineState.STATE_IDLE;
                } catch (InterruptedException e) {
                    DebugLog.debug(sdkName, "AcsEngine startScan exception : " + e.toString());
                    // The loop goes on while running is true, so after an interrupt the thread
                    // waits for the next task again, with the state left as not working until
                    // then.
                    engineState = EngineState.STATE_NOT_WORKING;
                }

            }
        }
    };

    /**
     * The configuration and cache are set up before the scan thread starts and before the engine
     * version and library path are stored; the pre-update is queued last on a background executor
     * so construction does not wait for network work.
     */
    private AcsEngine() {

        engineTable = AcsCache.getInstance();
        context = AppContextHolder.getContext();
        libraryStore = new EngineConfig(context);

        if (!scanThread.isAlive()) {
            scanThread.start();
        }

        // Native construction and the version query run under the class-wide lock shared with
        // initialize, releaseEngine and the update paths.
        synchronized (AcsNative.class) {

            DebugLog.debug(sdkName, "AcsEngine constructor AcsNative ");
            acsNative = new AcsNative();
            String libPath = libraryStore.getLocalLibPath();
            EngineInfo engineModel = new EngineInfo();

            engineModel.setEngineVName(acsNative.acsVersion());
            engineModel.setLibVName(libPath);
            engineTable.saveEngineInfo(engineModel);

            DebugLog.debug(sdkName, "AcsEngine constructor engineModel : " + engineModel.toString());

        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //预更新
                if (FileDigest.isWifiConnected(context) && !libraryStore.isPreUpdate()) {
                    libraryStore.setPreUpdate(true);
                    updateLocalVirusLibrary(true);
                }
            }
        });
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from both constructing it.
     */
    public static AcsEngine getInstance() {
        if (instance == null) {
            synchronized (AcsEngine.class) {
                if (instance == null) {
                    instance = new AcsEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 中断正在执行的扫描任务
     */
    public synchronized void cancelCurrentTask() {
        // Does nothing between tasks; otherwise the running task is removed from the queue if
        // present and asked to stop, and whether the scan halts depends on ScanTask.cancel.
        ScanTask task = currentTask;
        if (task != null) {
            taskQueue.remove(task);
            task.cancel();
        }
    }

    /**
     * 初始化引擎
     *
     * @param mode    扫描模式
     * @param cacheDr 引擎缓存目录
     */
    public boolean initialize(int mode, String cacheDr) {

        // Returns true only when each native step returns 0; any failure returns false and leaves
        // the engine state field unchanged. With no stored library path, for example before any
        // update, init.tgs inside the private sdk directory is used instead.
        DebugLog.debug(sdkName, "initialize scanMode  : " + mode);

        synchronized (AcsNative.class) {

            String libPath = libraryStore.getLocalLibPath();

            DebugLog.debug(sdkName, "initialize load acs lib path : " + libPath);

            if (TextUtils.isEmpty(libPath)) {

                File initLib = new File(context.getDir(sdkDirName, Context.MODE_PRIVATE), "init.tgs");
                libPath = initLib.getAbsolutePath();
                DebugLog.debug(sdkName, "initialize acs lib not update yet, use default init.tg " + libPath);

            }

            DebugLog.debug(sdkName, "initialize mEngineState : " + engineState);

            int result;

            acsNative = new AcsNative();
            // A static failure flag on the native class stops initialization before any further
            // native call.
            if (AcsNative.sIsInitFail) {
                ResultCode engineState = ResultCode.FAIL_ENGINE_ERROR;
                DebugLog.debug(sdkName, "initialize AcsNative.sIsInitFail step : " + engineState);
                return false;
            }

            File cacheDir = new File(cacheDr);
            // The cache directory must already exist; it is not created here.
            if (!cacheDir.isDirectory()) {
                ResultCode engineState = ResultCode.FAIL_ENGINE_ERROR;
                DebugLog.debug(sdkName, "initialize cacheDir step : " + engineState);
                return false;
            }
            File[] files = cacheDir.listFiles();
            if (files != null) {
                // Leftover files whose names contain acs-temp-dex are deleted before the native
                // engine is initialised in this directory.
                for (File tempFile : files) {
                    if (tempFile.getName().contains("acs-temp-dex")) {
                        tempFile.delete();
                    }
                }
            }
            result = acsNative.acsInitialize(cacheDir.getAbsolutePath());
            acsNative.acsCertValidate();
            DebugLog.debug(sdkName, "initialize acsInitialize num1 : " + result);


            if (result != 0) {
                ResultCode engineState = ResultCode.FAIL_ENGINE_ERROR;
                DebugLog.debug(sdkName, "initialize acsInitialize  step : " + engineState);
                return false;
            }

            result = acsNative.acsSetMode(mode);
            DebugLog.debug(sdkName, "initialize acsSetMode :" + mode + " ; num2 : " + result);

            if (result != 0) {
                // From here on the native engine is initialised, so each failure releases it; an
                // UnsatisfiedLinkError from release is printed and the call still returns false.
                try {
                    acsNative.acsRelease();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                ResultCode engineState = ResultCode.FAIL_ENGINE_ERROR;
                DebugLog.debug(sdkName, "initialize acsSetMode  step : " + engineState);
                return false;
            }

            result = acsNative.acsSetFilter(7);
            DebugLog.debug(sdkName, "initialize acsSetFilter num3 : " + result);

            if (result != 0) {
                try {
                    acsNative.acsRelease();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                ResultCode engineState = ResultCode.FAIL_ENGINE_ERROR;
                DebugLog.debug(sdkName, "initialize acsSetFilter  step : " + engineState);
                return false;
            }

            // These versions are recorded before the database load, so they are stored even when
            // loading fails below.
            libraryStore.setCurrentScanLibVersionName(libraryStore.getLocalLibVersionName());
            EngineInfo engineModel = engineTable.getEngineInfo();

            // String concatenation turns a null engine version into the text null instead of
            // throwing.
            String version = "" + engineModel.getEngineVName();
            libraryStore.setCurrentScanEngineVersion(version);

            result = acsNative.acsUpdateDatabase(libPath);
            DebugLog.debug(sdkName, "initialize acsUpdateDatabase currentLocalscanLibraryPath : " + libPath + " ; num4 : " + result + " ; setCurrentLocalscanEngine : " + version + " ; LocalLibraryVersionName : " + libraryStore.getLocalLibVersionName());
            if (result != 0) {
                try {
                    acsNative.acsRelease();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                ResultCode engineState = ResultCode.FAIL_LOCAL_LIB_ERROR;
                DebugLog.debug(sdkName, "initialize acsUpdateDatabase  step : " + engineState);
                return false;

            }

            // Descriptions are loaded and the state set to idle only after the library load, the
            // last step that can fail.
            EngineCache.initDescriptions();
            engineState = EngineState.STATE_IDLE;
            ResultCode resultCode = ResultCode.SUCCESS;
            DebugLog.debug(sdkName, "initialize SUCCESS  : " + resultCode);
            return true;
        }

    }

    /**
     * 提交扫描任务
     */
    public boolean submitScanTask(List<String> paths, boolean useCache, AcsListener callback) {
        // Returns false only when no native handle exists; otherwise the task is queued and true
        // is returned at once, before any scanning, which happens later on the scan thread.
        if (acsNative == null) {
            return false;
        }
        ScanTask task = new ScanTask(acsNative, paths, useCache, callback);
        taskQueue.add(task);
        return true;
    }

    /**
     * 更新本地病毒库
     *
     * @return 更新状态
     */
    public int updateLocalVirusLibrary(boolean wifiOnly) {
        int updateState;

        // The update check is serialized on the AcsEngine class lock, the same lock getInstance
        // uses while constructing.
        synchronized (AcsEngine.class) {
            UpdateChecker checker = new UpdateChecker();
            updateState = checker.checkLibUpdate(new LocalUpdateCallback(wifiOnly));
            DebugLog.debug(sdkName, "updateLocalVirusLibrary updateState  : " + updateState);
        }
        // Only state 1 reloads the native engine and refreshes the stored engine info; any other
        // state is returned without touching the cache.
        if (1 == updateState) {
            String libPath = libraryStore.getLocalLibPath();
            EngineInfo engineModel = new EngineInfo();
            synchronized (AcsNative.class) {
                acsNative.acsInitialize(context.getCacheDir().getAbsolutePath());
                acsNative.acsCertValidate();
                engineModel.setEngineVName(acsNative.acsVersion());
                engineModel.setLibVName(libPath);
            }

            engineTable.saveEngineInfo(engineModel);
            DebugLog.debug(sdkName, "AcsEngine updateLocalVirusLibrary success, update acs engine table : " + engineModel.toString());

            //升级完成后，把历史的本地查杀记录全部删掉
            DebugLog.debug(sdkName, "updateLocalVirusLibrary success, delete all old localscan history and cloud cache");
            // Stored scan results came from the previous library, so they are cleared and
            // queryVirusNamesByPath returns null for those paths afterwards.
            engineTable.clearScanCache();
        }
        return updateState;
    }

    /**
     * 通过路径查询病毒名
     */
    public List<String> queryVirusNamesByPath(String path) {

        // Stays null when the path has no stored record, the stored JSON is empty, or it cannot be
        // parsed or lacks a virus_name array; for example a stored result of
        // {"virus_name":["a","b"]} gives the list [a, b].
        List<String> virusNames = null;

        EngineRecord model = engineTable.getScanResult(path);
        if (model != null) {
            String result = model.getJsonResult();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    JSONArray virusNamesJsonArray = resultJson.getJSONArray("virus_name");

                    if (virusNamesJsonArray != null) {
                        virusNames = new ArrayList<>();
                        for (int i = 0; i < virusNamesJsonArray.length(); i++) {
                            String virusName = virusNamesJsonArray.optString(i);
                            virusNames.add(virusName);
                        }
                    }

                } catch (JSONException e) {
                    // Parse failures are reported and the method still returns null instead of
                    // throwing.
                    ExceptionReporter.report(e);
                }
            }

        }

        DebugLog.info(sdkName, "queryVirusNamesByPath from acs, path : " + path + " , virusNames : " + (virusNames == null ? "" : virusNames.toString()));

        return virusNames;
    }

    /**
     * 获取抗病毒引擎状态
     *
     * @return 引擎状态
     */
    public EngineState getEngineState() {
        return engineState;
    }

    /**
     * 获取病毒库版本号
     */
    public String getLocalVirusLibraryVersion() {
        String libVersionName = libraryStore.getLocalLibVersionName();
        DebugLog.debug(sdkName, "getLocalVirusLibraryVersion libVersionName : " + libVersionName);
        return libVersionName;
    }

    /**
     * 获取引擎版本号
     */
    public String getEngineVersion() {

        // The version cached in engine info wins; only when it is empty and a native handle exists
        // is the engine initialised to ask it directly, and that answer is not saved back.
        EngineInfo engineModel = engineTable.getEngineInfo();

        if (TextUtils.isEmpty(engineModel.getEngineVName())) {
            if (acsNative != null) {
                synchronized (AcsNative.class) {
                    acsNative.acsInitialize(context.getCacheDir().getAbsolutePath());
                    acsNative.acsCertValidate();
                    return acsNative.acsVersion();
                }

            }
        } else {
            return engineModel.getEngineVName();
        }
        // Reached only when the cached version is empty and no native handle exists, so that empty
        // or null value is returned.
        return engineModel.getEngineVName();
    }

    /**
     * 释放引擎内部资源，如果需要继续使用则必须重新初始化。
     *
     * @return 是否成功释放
     */
    public boolean releaseEngine() {
        synchronized (AcsNative.class) {
            // Returns true whenever a handle exists, even one already released; the handle object
            // is kept, so initialize must run again before further scanning.
            if (acsNative != null) {
                acsNative.acsRelease();
                engineState = EngineState.STATE_NOT_WORKING;
                DebugLog.info(sdkName, "acs engine release engine");
                return true;
            }
            return false;
        }
    }

    /**
     * 获取指定路径的 dfc 操作列表
     */
    public String[] getDfcOperations(String dfcPath) {
        synchronized (AcsNative.class) {
            // Returns null without a native handle; otherwise the engine is initialised in the app
            // cache directory before the static dfc lookup, all under the native lock.
            if (acsNative == null) {
                return null;
            }
            acsNative.acsInitialize(context.getCacheDir().getAbsolutePath());
            acsNative.acsCertValidate();
            return AcsNative.dfcGetOperations(dfcPath);
        }
    }


}
