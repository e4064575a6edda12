package com.ixnetec.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixnetec.sdk.deviceid.BatteryChangeReceiver;
import com.ixnetec.sdk.xutils.DbManager;

import app.guard.ActivityStack;
import app.guard.CrashHandler;
import app.guard.CurrentActivityTracker;
import app.guard.ForegroundTracker;
import app.guard.HijackWatcher;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;


/**
 * The SDK's state behind WxgzSdk: app key and secret, host settings, and what the server
 * decides (the enabled switch and the report events it takes). Without key and secret, or
 * until the server enables it, the SDK does nothing.
 */
public class WxgzHellper {
    public static final String TAG = "WxgzHellper";
    private static final WxgzHellper INSTANCE = new WxgzHellper();

    private Context context;
    private String appkey;
    private String appSecret;
    private String authCode;
    private String account;
    private String aliDeviceID;
    private boolean acsEnable;
    private boolean privacyModel;
    private boolean privacyAccepted;
    private boolean useLocalData;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private DbManager db;
    private volatile boolean mSDKEnabled;
    private volatile Set<String> events = Collections.emptySet();

    public static WxgzHellper getInstance() {
        return INSTANCE;
    }

    /** The SDK's local store (report records, known call stacks). */
    public static synchronized DbManager getDb() {
        if (INSTANCE.db == null) {
            INSTANCE.db = new DbManager(INSTANCE.context, "wxgz_sdk.db");
        }
        return INSTANCE.db;
    }

    /** True when the server enabled the SDK and takes the given report event. */
    public static boolean checkEvent(String event) {
        return INSTANCE.mSDKEnabled && INSTANCE.events.contains(event);
    }

    public void init(Application application, String appkey, String appSecret) {
        init(application, appkey, appSecret, null);
    }

    /** The fourth argument is the SDK server's address, as WxgzSdk.setUrl takes it. */
    public void init(Application application, String appkey, String appSecret, String url) {
        this.context = application;
        this.appkey = appkey;
        this.appSecret = appSecret;
        if (url != null) {
            WxgzSdk.setUrl(url);
        }
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(appSecret)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(CurrentActivityTracker.PrivacyConfigHolder.INSTANCE);
        application.registerActivityLifecycleCallbacks(new ForegroundTracker(ActivityStack.INSTANCE));
        application.registerActivityLifecycleCallbacks(HijackWatcher.InstanceHolder.INSTANCE);
        application.registerReceiver(new BatteryChangeReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        CrashHandler crashHandler = new CrashHandler();
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        if (!privacyModel || privacyAccepted) {
            Tracker.updateSDKEnabled();
        }
    }

    /** The host's go after the user accepted its privacy terms (privacy model on). */
    public void startPrivacyModel() {
        privacyAccepted = true;
        if (context != null && !TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(appSecret)) {
            Tracker.updateSDKEnabled();
        }
    }

    /** The server's answer (UpdateSdkEnabledTask). */
    public void updateSdkEnabled(boolean enabled, Set<String> events) {
        this.events = new HashSet<>(events);
        this.mSDKEnabled = enabled;
    }

    public boolean ismSDKEnabled() {
        return mSDKEnabled;
    }

    public boolean isAccessPrivacy() {
        return !privacyModel || privacyAccepted;
    }

    /** The SDK's data folder (crash logs, hosts list). */
    public String getPath() {
        return context.getFilesDir().getAbsolutePath() + "/wxgz";
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode1(String authCode) {
        this.authCode = authCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAliDeviceID() {
        return aliDeviceID;
    }

    public void setAliDeviceID(String aliDeviceID) {
        this.aliDeviceID = aliDeviceID;
    }

    public boolean isAcsEnable() {
        return acsEnable;
    }

    public void setAcsEnable(boolean acsEnable) {
        this.acsEnable = acsEnable;
    }

    public void setPrivacyModel(boolean privacyModel) {
        this.privacyModel = privacyModel;
    }

    public boolean isUseLocalData() {
        return useLocalData;
    }

    public void setUseLocalData(boolean useLocalData) {
        this.useLocalData = useLocalData;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }
}
