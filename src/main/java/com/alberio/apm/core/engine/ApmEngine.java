/*
 * Drives the APM SDK's startup as a single-instance state machine over EngineState. start() moves
 * IDLE to STARTING and hands registerKit() to a background executor, which registers the WSAPMKit
 * and asks for app-key authentication. The authentication callback and then the ConfigEngine
 * listener move the state through AUTHENTICATING, LOADING_CONFIG and CONFIG_LOADED.
 * applyConfigAndStart() then starts the report, crash, Cub, ANR, DNS, diagnosis and HTTP
 * collection engines according to the loaded config and token switches, and sets RUNNING. Every
 * state change runs under the engine's monitor, and each asynchronous callback first checks for
 * the state it expects, so a stop() or failure that has reset the state to IDLE turns late
 * callbacks into no-ops. Each aborted startup path goes through reportFailure().
 */
package com.alberio.apm.core.engine;

import android.app.Application;

import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.WsApm;
import com.alberio.apm.core.WsCub;
import com.alberio.apm.core.anr.AppState;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.config2.MaspConfig;
import com.alberio.apm.core.diagnosis.DiagnosisManager2;
import com.alberio.apm.core.dispatch.DispatchManager;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.jni.DnsHook;
import com.alberio.apm.core.jni.NativeMethod;
import com.alberio.apm.core.mufkit.MufMessageHandler;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.apm.core.util.ProcessUtils;
import com.alberio.muf.MUFCrashConfig;
import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.MUFEngine;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;
import java.util.Random;

/**
 * APM engine.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class ApmEngine {
  private static final String TAG = "ApmEngine";

  /**
   * Created by the first getInstance call; the Application given on later calls is ignored.
   */
  private static ApmEngine instance;
  Application application;
  /**
   * Holds one EngineState constant. It is read and written only inside methods or blocks
   * synchronized on this engine, including the anonymous callbacks.
   */
  int state = EngineState.IDLE;

  private ApmEngine(Application application) {
    this.application = application;
  }

  /**
   * Double-checked lazy creation under the class lock. The null check on the argument runs after
   * creation, so a null Application throws but the instance is already stored by then.
   */
  public static ApmEngine getInstance(Application application) {
    if (instance == null) {
      synchronized (ApmEngine.class) {
        if (instance == null) {
          instance = new ApmEngine(application
          );
        }
      }
    }
    if (application == null) {
      throw new RuntimeException("must call setApplication before call start.");
    }
    return instance;
  }

  /**
   * Registers the MUF crash kit only if none is registered yet, then looks it up again and starts
   * it. Registration result 0 means success and -2 means it was already registered; any other code
   * is logged as an error. If the second lookup still finds no kit, the method returns without
   * starting anything.
   */
  private void startCrashEngine(int crashTrackMaxCount) {
    MUFCrashKit crashKit = MUFEngine.getKit(MUFCrashKit.class);
    if (crashKit == null) {
      MUFCrashConfig crashConfig = new MUFCrashConfig();
      crashConfig.crashTrackMaxCount = crashTrackMaxCount;
      int ret = MUFEngine.registKit(application, MUFCrashKit.class, crashConfig);
      if (ret == 0){
        ApmLog.i(TAG, "register crash engine success");
      } else if (ret == -2) {
        ApmLog.w(TAG, "register crash engine, no need regist again: " + ret);
      } else {
        ApmLog.e(TAG, "register crash engine failed : " + ret);
      }
    }
    // Looks the kit up again because registKit returns only a status code, and a failed
    // registration leaves no kit to start.
    crashKit = MUFEngine.getKit(MUFCrashKit.class);
    if (crashKit == null) {
      ApmLog.e(TAG, "start crash engine failed: not found crashKit. ");
      return;
    }
    crashKit.start();
    ApmLog.i(TAG, "start crash engine success");
  }

  /**
   * Apm 初始化失败，回调。
   *
   * @param event     错误事件
   * @param errorCode 错误码
   * @param desc      错误描述
   */
  final void reportFailure(int event, int errorCode, String desc) {
    // 重置功能开关
    ApmManager.getInstance().switches.resetSwitches();
    // Stops the pre-start engine that registerKit started, so a failed start does not leave it
    // running; the state goes back to IDLE so a later start() is accepted.
    PreStartEngine.getInstance().stop();
    state = EngineState.IDLE;
    // 回调客户端
    ApmManager.getInstance().reportError(event, errorCode, desc);
  }

  /**
   * Sets up ApmLog from the configured log type and the MUF log level, and passes a debug flag to
   * the native layer (only if its library is loaded) and to WsCub. Levels below 3 turn debug on.
   * If MUF throws KitNotRegisterException, the rest is skipped after the trace is printed.
   */
  static void configureLogging() {
    try {
      ApmLog.initLog(ApmManager.getInstance().logType);
      int logLevel = MUFEngine.getLogLevel().value();
      ApmLog.setLevel(logLevel);
      boolean debugEnabled = logLevel < 3;
      if (NativeMethod.isLoaded()) {
        NativeMethod.logDebug(debugEnabled);
      }
      WsCub.getInstance().setDebug(logLevel < 3);
    } catch (KitNotRegisterException e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs on an ApmExecutors thread after start(). It bails out unless the state is still STARTING,
   * which covers a stop() that ran between start() and this task.
   */
  private synchronized void registerKit() {
    if (state != EngineState.STARTING) {
      return;
    }

    // When multi-process support is off, only the main process may proceed; other processes fail
    // with code 3002.
    if (!ApmManager.getInstance().apmOption.getSupportMultiProcess() && !ProcessUtils.isMainProcess(application)) {
      ApmLog.print("[WSAPM]", "supportMultiProcess is off, current process not main process, ignore apm start action");
      reportFailure(2, 3002, "supportMultiProcess is off, current process not main process, ignore apm start action");
      return;
    }

    // register muf kit
    int res = WSAPMKit.registKit(application);
    if (res != 0) {
      // start apm failed
      ApmLog.e(TAG, "fail to regist WSAPMKit.");
      reportFailure(0, 2001, "fail to regist WSAPMKit");
      return;
    }
    WSAPMKit kit = WSAPMKit.getKit();
    if (kit == null) {
      // start apm failed
      ApmLog.e(TAG, "get WSAPMKit error.");
      reportFailure(0, 2001, "get WSAPMKit error.");
      return;
    }
    // 启动 pre start engine
    PreStartEngine.getInstance().start(application);
    // Set only after the kit exists and the pre-start engine runs, so the auth callback can rely
    // on both.
    state = EngineState.AUTHENTICATING;

    kit.setMessageHandler(new MufMessageHandler());
    // set appkey
    kit.setAppKey(application, ApmManager.getInstance().signKey, ApmManager.getInstance().userKey,
        new WsApm.EventListener() {
          // Handles every kit event. Only event 0 drives the state machine: a non-zero errorCode
          // fails the start, and 0 moves on to config loading. The user's listener is then called
          // for every event, outside the engine lock.
          @Override public void onEvent(int event, Map<String, Object> data) {
            if (event == 0) {
              synchronized (ApmEngine.this) {
                // A callback that arrives after stop() or a failure sees a state other than
                // AUTHENTICATING and changes nothing.
                if (state == EngineState.AUTHENTICATING) {
                  // Unboxes the Integer from the map, so the event data must carry an errorCode
                  // for event 0.
                  if ((Integer) data.get("errorCode") != 0) {
                    // auth failed,
                    state = EngineState.IDLE;
                    reportFailure(event, (Integer) data.get("errorCode"),
                        (String) data.get("description"));
                    ApmLog.e(TAG, "fail to start WSAPMKit : auth failed [" + data.get("description") + "]");
                    return;
                  }
                  // auth success,
                  ApmLog.i(TAG, "WSAPMKit auth success.");
                  // Logging is configured only after authentication succeeds, so the MUF log level
                  // is read from the authenticated kit.
                  state = EngineState.LOADING_CONFIG;

                  configureLogging();
                  startInProcess();
                }
              }
            }
            // 回调用户
            WsApm.EventListener eventListener = ApmManager.getInstance().eventListenerRef.get();
            if (eventListener != null) {
              eventListener.onEvent(event, data);
            }
          }
        });
    // 结果不使用，仅触发 native 库检查
    NativeMethod.isLoaded();
  }

  private static void refreshLogLevel() {
    try {
      ApmLog.initLog(ApmManager.getInstance().logType);
      int logLevel = MUFEngine.getLogLevel().value();
      ApmLog.setLevel(logLevel);
      boolean debugEnabled = logLevel < 3;
      if (NativeMethod.isLoaded()) {
        NativeMethod.logDebug(debugEnabled);
      }
      WsCub.getInstance().setDebug(logLevel < 3);
    } catch (KitNotRegisterException e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers a config listener and then asks ConfigEngine to refresh. If a config is already
   * loaded, the listener is called at once. The LOADING_CONFIG check in both callbacks makes sure
   * only the first outcome counts: a later load after the immediate call sees CONFIG_LOADED or
   * RUNNING and does nothing.
   */
  private void startInProcess() {
    ApmLog.print("[WSAPM]", "start apm on process: " + ProcessUtils.getSafeProcessName(application));
    // 加载配置，应用配置，启动各个引擎
    ConfigEngine configEngine = ConfigEngine.getInstance();
    ConfigEngine.ConfigListener listener = new ConfigEngine.ConfigListener() {
      @Override public void onConfigLoaded() {
        synchronized (ApmEngine.this) {
          if (state == EngineState.LOADING_CONFIG) {
            ApmLog.i(TAG, "load config success.");
            state = EngineState.CONFIG_LOADED;
            ApmManager.getInstance().reportEvent(1);
            applyConfigAndStart();
          }
        }
      }

      @Override public void onConfigFailed(String desc) {
        synchronized (ApmEngine.this) {
          if (state == EngineState.LOADING_CONFIG) {
            ApmLog.i(TAG, "load config failed.");
            state = EngineState.IDLE;
            reportFailure(1, 3001, desc);
          }
        }
      }
    };
    configEngine.addListener(listener);
    // Covers a config loaded before this listener was added, which would otherwise never reach it.
    if (configEngine.configLoaded.get()) {
      listener.onConfigLoaded();
    }
    // 刷新设备配置信息
    ConfigEngine.getInstance().refreshConfig(application);
  }

  /**
   * Called inside onConfigLoaded's synchronized block. It aborts with 3002 if the config disables
   * the SDK or the device falls outside the sampling percentage. Otherwise it parses the token
   * switches and starts the engines in order, with the report engine first. It ends by setting
   * RUNNING, reporting event 2 and calling reportCached on the pre-start engine.
   */
  private void applyConfigAndStart() {
    final MaspConfig config = ConfigEngine.getInstance().getConfig();
    boolean supportAccelerate = ApmManager.getInstance().isSupportAccelerate();
    //config.enabled为false的情况
    ApmLog.print("[WSAPM]", "APM SDK switch is " + config.enabled);
    if (!config.enabled) {
      state = EngineState.IDLE;
      reportFailure(2, 3002, "sdk is disabled from masp config.");

      return;
    }
    //设置数据包的前缀
    ApmLog.i(TAG, "set packageSuffix: " + config.remark);
    ApmManager.getInstance().setDataCollectorSuffix(config.remark);

    Random random = new Random(System.currentTimeMillis());
    // nextFloat is in [0,1), so the product truncates to 0..99 and the +1 gives 1..100. A new seed
    // from the current time is used on each run, so the draw can differ from one start to the
    // next.
    int randomNum = (int) (random.nextFloat() * 100) + 1;// [1,100]
    ApmLog.i(TAG, "device randomNum " + randomNum + " current user percent " + config.uploadConfig.maxRecords);
    //应用配置
    boolean skip = randomNum > config.uploadConfig.maxRecords;
    if (skip) {
      ApmLog.print("[WSAPM]", "APM SDK start cancelled ,start percent " + config.uploadConfig.maxRecords + ".");
      state = EngineState.IDLE;
      reportFailure(2, 3002, "user percent mismatch.");

      return;
    }
    //解析token中的功能开关
    ApmManager.Switches switches = ApmManager.getInstance().switches;
    // The switches must be parsed before any isXxxEnabled check below; reportFailure and stop()
    // reset them again.
    switches.parseSwitches(config.token);
    // print switches
    ApmLog.print("[WSAPM]", "APM Network switch is " + switches.isNetworkEnabled());
    ApmLog.print("[WSAPM]", "APM Crash switch is " + switches.isCrashEnabled());
    ApmLog.print("[WSAPM]", "APM ANR switch is " + switches.isAnrEnabled());
    ApmLog.print("[WSAPM]", "APM DNS switch is " + switches.isDnsEnabled());
    ApmLog.print("[WSAPM]", "APM WebView switch is " + switches.isWebViewEnabled());
    ApmLog.print("[WSAPM]", "APM Hans switch is " + switches.isHansEnabled());
    ApmLog.print("[WSAPM]", "APM IpDispatch switch is " + switches.isIpDispatchEnabled());
    ApmLog.print("[WSAPM]", "APM AntiHijack switch is " + config.reportEnabled);

    // 开始上报
    ReportEngine.getInstance().start(application, config);

    // 启动crash引擎
    if (ApmManager.getInstance().switches.isCrashEnabled()) {
      ApmLog.i(TAG, "start crash engine.");
      // The crash kit's track limit comes from config.batchSize.
      startCrashEngine(config.batchSize);
    }

    // 启动Cub引擎
    ApmLog.i(TAG, "start cub engine.");
    CubEngine.getInstance().start(application);

    // 启动ANR引擎
    if (ApmManager.getInstance().switches.isAnrEnabled()) {
      ApmLog.i(TAG, "start anr engine.");
      // The ANR monitor is turned off right after AppState starts, so ANR monitoring stays off by
      // default even when the switch is on.
      AppState.getInstance().start(application);
      //“anr监控”开关默认关闭。
      AppState.getInstance().monitor.enabled = false;
    }

    // 启动DNS相关的引擎
    if (supportAccelerate) {
      // With acceleration supported, none of the DNS engines or IpDispatch start. Only the IP
      // rules are cleared from the rule sets, before those same rule sets reach the diagnosis
      // engine below.
      MaspConfig.RuleSet ruleSets = config.ruleSets;
      if (ruleSets != null){
          ruleSets.ipRules = null;
      }
    }else{
      // 开始进行DNS劫持检测
      if (ApmManager.getInstance().switches.isDnsEnabled()) {
        ApmLog.i(TAG, "start hijack check engine.");
        DnsEngine.getInstance().startHijackCheck(application, config.longTermList);
      }
      //如果HANS开关关闭，传入null。
      ApmLog.i(TAG, "start hans check engine.");
      // With the HANS switch off, startMonitor gets null instead of the short-term list.
      DnsEngine.getInstance().startMonitor(application, ApmManager.getInstance().switches.isHansEnabled()? config.shortTermList:null);

      if (config.reportEnabled) {
        ApmLog.i(TAG, "start anti hijack engine.");
        DnsEngine.getInstance().startAntiHijack(application, config.bypassRules);
      } else {
        ApmLog.w(TAG, "start antiHijack failed: DNS feature enabled, but config dnsHijack is false.");
      }
      if (ApmManager.getInstance().switches.isNetworkEnabled() && ApmManager.getInstance().switches.isIpDispatchEnabled()) {
        ApmLog.i(TAG, "start IpDispatch engine.");
        DispatchManager.getInstance().start(application, config.retryCount);
      }
    }

    // Diagnosis starts on either DNS branch, whenever rule sets exist.
    if(config.ruleSets != null){
      ApmLog.i(TAG, "start networkDiagnosis check engine.");
      DiagnosisManager2.InstanceHolder.get().start(application, config.ruleSets);
    }
    // init dns resolve
    if (ApmManager.getInstance().switches.isWebViewEnabled()
        || ApmManager.getInstance().switches.isNetworkEnabled()) {
      // DNS resolution hooks are set up if either the WebView or network switch is on, though only
      // the network switch starts HTTP collection below.
      DnsHook.init(application);
    }
    if (ApmManager.getInstance().switches.isNetworkEnabled()) {
      ApmLog.i(TAG, "start Http collect engine.");
      WsHttpCollectEngine.getInstance().start(config);
    }
    // RUNNING is set only after every enabled engine has been started, so isRunning() never
    // reports a half-started engine.
    state = EngineState.RUNNING;
    ApmLog.print("[WSAPM]", "APM start success.");
    ApmManager.getInstance().reportEvent(2);
    PreStartEngine.getInstance().reportCached();
  }

  private static void stopAllEngines() {
    // stop crash engine
    stopCrashEngine();

    // 停止Cub引擎
    ApmLog.i(TAG, "start cub engine.");
    CubEngine.getInstance().stop();

    // stop anr engine
    ApmLog.i(TAG, "stop anr engine.");
    AppState.getInstance().stop();

    // stop hijack check engine.
    ApmLog.i(TAG, "stop hijack check engine.");
    DnsEngine.getInstance().stopHijackCheck();

    // stop hijack hans check engine.
    ApmLog.i(TAG, "stop hans check engine.");
    DnsEngine.getInstance().stopMonitor();

    // stop antiHijack
    ApmLog.i(TAG, "stop anti hijack engine.");
    DnsEngine.getInstance().stopAntiHijack();

    // 停止上报
    ApmLog.i(TAG, "stop report engine.");
    ReportEngine.getInstance().stop();

    // stop http collect engine
    ApmLog.i(TAG, "stop http request collect engine.");
    WsHttpCollectEngine.getInstance().stop();

    //stop Diagnosis
    ApmLog.i(TAG, "stop Diagnosis engine.");
    DiagnosisManager2.InstanceHolder.get().stop();

    // 停止IpDispatch引擎
    ApmLog.i(TAG, "stop IpDispatch engine.");
    DispatchManager.getInstance().stop();
  }

  /**
   * Stops the crash kit only if MUF has one registered; otherwise it does nothing.
   */
  private static void stopCrashEngine() {
    MUFCrashKit crashKit = MUFEngine.getKit(MUFCrashKit.class);
    if (crashKit == null) {
      return;
    }
    crashKit.stop();
    ApmLog.i(TAG, "stop crash engine success");
  }

  /**
   * Only IDLE accepts a start, so repeated calls while starting or running are logged and ignored.
   * The setup work runs off the caller's thread.
   */
  public final synchronized void start() {
    if (state != EngineState.IDLE) {
      ApmLog.w(TAG, "apm engine is starting or has started, no need start again.");
      return;
    }
    state = EngineState.STARTING;
    // registerKit is itself synchronized, so it waits until this method releases the lock.
    ApmExecutors.execute(new Runnable() {
      @Override public void run() {
        registerKit();
      }
    });
  }

  /**
   * Stops every engine whether or not it was started, then resets switches and the pre-start
   * engine and returns to IDLE. Since all callbacks check state under this lock, a start still in
   * progress ends at its next callback.
   */
  public final synchronized void stop() {
    // stop crash engine
    stopCrashEngine();

    // 停止Cub引擎
    ApmLog.i(TAG, "start cub engine.");
    CubEngine.getInstance().stop();

    // stop anr engine
    ApmLog.i(TAG, "stop anr engine.");
    AppState.getInstance().stop();

    // stop hijack check engine.
    ApmLog.i(TAG, "stop hijack check engine.");
    DnsEngine.getInstance().stopHijackCheck();

    // stop hijack hans check engine.
    ApmLog.i(TAG, "stop hans check engine.");
    DnsEngine.getInstance().stopMonitor();

    // stop antiHijack
    ApmLog.i(TAG, "stop anti hijack engine.");
    DnsEngine.getInstance().stopAntiHijack();

    // 停止上报
    ApmLog.i(TAG, "stop report engine.");
    ReportEngine.getInstance().stop();

    // stop http collect engine
    ApmLog.i(TAG, "stop http request collect engine.");
    WsHttpCollectEngine.getInstance().stop();

    //stop Diagnosis
    ApmLog.i(TAG, "stop Diagnosis engine.");
    DiagnosisManager2.InstanceHolder.get().stop();

    // 停止IpDispatch引擎
    ApmLog.i(TAG, "stop IpDispatch engine.");
    DispatchManager.getInstance().stop();
    // Resetting switches here means a later start must parse the token again before any engine
    // checks them.
    ApmManager.getInstance().switches.resetSwitches();
    PreStartEngine.getInstance().stop();
    // 状态设置
    state = EngineState.IDLE;
  }

  /**
   * Synchronized so that callers on other threads see the latest state written under the lock.
   */
  public final synchronized boolean isRunning() {
    return state == EngineState.RUNNING;
  }

  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  static final class EngineState {
    /**
     * Startup states in the order they are reached; a failure or stop() goes from any of them back
     * to IDLE.
     */
    public static final int IDLE = 1;
    public static final int STARTING = 2;
    public static final int AUTHENTICATING = 3;
    public static final int LOADING_CONFIG = 4;
    public static final int CONFIG_LOADED = 5;
    public static final int RUNNING = 6;

    private static final int[] VALUES = new int[] { IDLE, STARTING, AUTHENTICATING, LOADING_CONFIG, CONFIG_LOADED, RUNNING };

    /**
     * Returns a copy so that callers cannot change the shared VALUES array.
     */
    private static int[] copyValues() {
      return VALUES.clone();
    }

    private EngineState(String name, int ordinal) {
    }
  }
}
