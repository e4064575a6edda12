package com.alberio.apm.core.config;

import android.app.Application;
import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.WsApm;
import com.alberio.apm.core.report.AppInfo;
import com.alberio.apm.core.report.DeviceInfo;
import com.alberio.apm.core.util.LocalStorage;
import com.alberio.apm.core.util.NetworkUtils;
import com.alberio.apm.core.util.ProcessUtils;
import com.alberio.muf.auth.HashUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

// What the app handed to WsApm (application, keys, options, listener) and the state of the SDK's
// features, shared by its engines.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmManager {
    private static final ApmManager INSTANCE = new ApmManager();

    public final String sessionId = UUID.randomUUID().toString();
    public volatile Application application;
    public volatile String signKey = "";
    public volatile String userKey = "";
    public volatile int logType = ApmLog.LOG_TYPE_LOGCAT;
    public volatile ApmOption apmOption = new ApmOption();
    public final Switches switches = new Switches();
    public final AtomicReference<WsApm.EventListener> eventListenerRef = new AtomicReference<>();
    public volatile boolean accelerateEnabled;

    private AppInfo appInfo;
    private DeviceInfo deviceInfo;
    private LocalStorage prefs;
    private String dataSuffix = "";

    public static ApmManager getInstance() {
        return INSTANCE;
    }

    public synchronized AppInfo getDataCollector() {
        if (appInfo == null) {
            appInfo = new AppInfo(application);
            appInfo.packageName = appInfo.packageName + dataSuffix;
        }
        return appInfo;
    }

    public AppInfo getAppInfo() {
        return getDataCollector();
    }

    // the suffix the masp config gives to the package name the data is sent under
    public synchronized void setDataCollectorSuffix(String suffix) {
        dataSuffix = suffix == null ? "" : suffix;
        appInfo = null;
    }

    public synchronized DeviceInfo getUploader() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(application);
        }
        return deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return getUploader();
    }

    public synchronized LocalStorage getPrefs() {
        if (prefs == null) {
            prefs = new LocalStorage(application);
        }
        return prefs;
    }

    public String getProcessName() {
        return ProcessUtils.getSafeProcessName(application);
    }

    public String getNetworkType() {
        return NetworkUtils.getCurrentNetworkName(application);
    }

    // signature of a request sent at the given time: md5 of sign key, user key and time
    public String buildSignature(long timestamp) {
        return HashUtil.md5OfString(signKey + userKey + timestamp);
    }

    public String getAuthKey(long timestamp) {
        return buildSignature(timestamp);
    }

    // the com.mato proxy SDK behind acceleration is present
    public boolean isSupportAccelerate() {
        try {
            Class.forName("com.mato.sdk.proxy.Proxy");
            return apmOption.getAccelerateOption() != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // event 0 auth, 1 config loaded, 2 started
    public void reportEvent(int event) {
        notifyListener(event, 0, "success");
    }

    public void reportError(int event, int errorCode, String desc) {
        notifyListener(event, errorCode, desc);
    }

    private void notifyListener(int event, int errorCode, String desc) {
        WsApm.EventListener listener = eventListenerRef.get();
        if (listener == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("errorCode", errorCode);
        data.put("description", desc);
        listener.onEvent(event, data);
    }

    // Feature switches from the masp config token: one '1'/'0' per feature in the order
    // network, crash, anr, dns, webview, hans, ipDispatch.
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class Switches {
        public volatile boolean apmEnabled;
        public volatile boolean networkEnabled;
        public volatile boolean webViewEnabled;
        private volatile boolean crashEnabled;
        private volatile boolean anrEnabled;
        private volatile boolean dnsEnabled;
        private volatile boolean hansEnabled;
        private volatile boolean ipDispatchEnabled;

        private static boolean on(String token, int index) {
            return token != null && token.length() > index && token.charAt(index) == '1';
        }

        public void parseSwitches(String token) {
            networkEnabled = on(token, 0);
            crashEnabled = on(token, 1);
            anrEnabled = on(token, 2);
            dnsEnabled = on(token, 3);
            webViewEnabled = on(token, 4);
            hansEnabled = on(token, 5);
            ipDispatchEnabled = on(token, 6);
            apmEnabled = !TextUtils.isEmpty(token) && token.indexOf('1') >= 0;
        }

        public void resetSwitches() {
            parseSwitches(null);
        }

        public boolean isNetworkEnabled() {
            return networkEnabled;
        }

        public boolean isCrashEnabled() {
            return crashEnabled;
        }

        public boolean isAnrEnabled() {
            return anrEnabled;
        }

        public boolean isDnsEnabled() {
            return dnsEnabled;
        }

        public boolean isWebViewEnabled() {
            return webViewEnabled;
        }

        public boolean isHansEnabled() {
            return hansEnabled;
        }

        public boolean isIpDispatchEnabled() {
            return ipDispatchEnabled;
        }
    }
}
