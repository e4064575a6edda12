/*
 * Polls a dispatch endpoint on a schedule for per-domain bypass IP configurations and passes the
 * results to a DispatchListener. The constructor restores the last successful reply from local
 * preferences, and start schedules refreshTask. Each run sends signed app and device parameters
 * plus the last md5, decrypts the reply, and updates md5, dispatchConfigs and the cache. The lock
 * keeps scheduling and each request exclusive, and a run that finds the lock held is skipped, not
 * queued. Listener callbacks run on the thread that executes refreshTask.
 */
package com.alberio.apm.core.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmConstants;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.http.RequestConfig;
import com.alberio.apm.core.http.HttpResponse;
import com.alberio.apm.core.http.HttpSender;
import com.alberio.apm.core.http.JsonParams;
import com.alberio.apm.core.report.AppInfo;
import com.alberio.apm.core.report.DeviceInfo;
import com.alberio.apm.core.util.ArrayUtils;
import com.alberio.muf.utils.CryptoUtils;
import com.alberio.apm.core.util.LocalStorage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class IpDispatchRefresher {
    private static final String TAG = "[WSAPM]-" + IpDispatchRefresher.class.getSimpleName();
    /**
     * start holds this lock while scheduling and each refresh run holds it during its request; run
     * only uses tryLock, so it never waits.
     */
    public final Lock lock = new ReentrantLock();
    public boolean running;
    public ScheduledFuture scheduledTask;

    /**
     * Fingerprint of the last accepted config, sent with every request; it stays empty until a
     * cache or a reply supplies one.
     */
    String md5 = "";
    /**
     * Stays null when no cache exists and no code 0 reply has arrived, so the first code 1 reply
     * can pass null to the listener.
     */
    List<MaspConfig.BypassConfig> dispatchConfigs;
    private Context context;
    public DispatchListener listener;
    /**
     * Marks the first reply after start, so a code 1 answer delivers the cached configs once
     * instead of null.
     */
    public boolean firstRefresh = true;

    /**
     * Field initializers, including refreshTask and its request parameters, run before
     * loadCachedConfig. ApmManager must therefore already supply app info, device info and
     * preferences at this point, since their fields are read directly.
     */
    public IpDispatchRefresher(Context context) {
        this.context = context;

        //尝试从本地获取缓存配置
        loadCachedConfig();
    }

    /**
     * Zero or a negative period throws before any state changes. The period is multiplied by 60
     * and passed with TimeUnit.SECONDS after a first argument of 2, so a period of 5 gives 300. A
     * second call while running is ignored, even with a different period.
     */
    public void start(int period) {
        if (period <= 0) {
            throw new IllegalArgumentException("period must greater than period.");
        }

        if (running) {
            return;
        }

        running = true;
        // Reset on each start, so the first code 1 reply after a restart again replays the cached
        // configs.
        firstRefresh = true;
        lock.lock();
        try {
            scheduledTask = ApmExecutors.schedule(refreshTask, 2, period * 60, TimeUnit.SECONDS);
            ApmLog.i(TAG, "scheduled task start success, interval: " + period);
        } finally {
            lock.unlock();
        }
    }

    /**
     * cancel(true) may interrupt a request already in progress; md5 and dispatchConfigs are kept
     * for a later start.
     */
    public final void stop() {
        if (!running) {
            return;
        }
        running = false;

        if (null != scheduledTask) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        ApmLog.i(TAG, "stop ....");
    }

    private void setListener(DispatchListener listener) {
        this.listener = listener;
    }

    private void notifyError(String errorMsg) {
        DispatchListener listener = null;
        // Reads the field once into a local, so a change between the null check and the call
        // cannot cause a null dereference.
        if (null != (listener = this.listener)) {
            listener.onError(errorMsg);
        }
    }

    private void notifySuccess(List<MaspConfig.BypassConfig> configs) {
        DispatchListener listener = null;
        if (null != (listener = this.listener)) {
            listener.onSuccess(configs);
        }
    }

    public Runnable refreshTask = new Runnable() {
        // Built once per refresher and reused for every request.
        RequestConfig contextHolder = RequestConfig.create();
        JsonParams params;

        {
            // Fills the fixed parameters once; the timestamp and authKey set here are overwritten
            // before every request.
            params = new JsonParams();
            AppInfo appInfo = ApmManager.getInstance().getDataCollector();
            DeviceInfo deviceInfo = ApmManager.getInstance().getUploader();

            JSONObject jsonObject = new JSONObject();
            final long timestamp = System.currentTimeMillis();
            JsonParams p = params;
            p.params.put("version", 0);
            p.params.put("timestamp", String.valueOf(timestamp));
            p.params.put("packageName", appInfo.packageName);
            p.params.put("authKey", ApmManager.getInstance().buildSignature(timestamp));
            p.params.put("sdkVersion", appInfo.sdkVersion);
            p.params.put("platform", deviceInfo.osVersion);
            p.params.put("ecode", deviceInfo.uuid);
            p.params.put("appVersion", appInfo.appVersion);
            p.params.put("networkType", ApmManager.getInstance().getNetworkType());
            p.params.put("scode", deviceInfo.imsi);
            p.params.put("model", deviceInfo.model);
        }

        @Override
        public final void run() {
            // tryLock skips this run if start or another run currently holds the lock.
            if (lock.tryLock()) {
                try {
                    requestConfig();
                } finally {
                    lock.unlock();
                }
            }
        }

        private void requestConfig() {
            String url = ConfigFileStore.SingletonHolder.getInstance().getProperty("slow_dispatch_config_url");

            if (TextUtils.isEmpty(url)) {
                // Used when the property is absent or empty.
                url = "https://dispatch.example/apm/slowDispatch";
            }
            HttpSender httpSender = new HttpSender(contextHolder);
            httpSender.url = url;
            final long timestamp = System.currentTimeMillis();
            // The signature is built from the timestamp, so both are refreshed together for each
            // request.
            params.params.put("timestamp", String.valueOf(timestamp));
            params.params.put("authKey", ApmManager.getInstance().buildSignature(timestamp));
            params.put("md5", md5);
            HttpResponse response = httpSender.execute(params, 0, null);

            // 查询IP极优成功
            if (response.getStatusCode() == 200) {
                try {
                    // The body is Base64 text of an encrypted payload; a decode, decrypt or JSON
                    // failure falls into the catch below and reaches notifyError.
                    String responseStr = CryptoUtils.decrypt(Base64.decode(response.getData(), Base64.NO_WRAP), ApmConstants.SECRET_KEY);
                    ApmLog.i(TAG, "loadIpDispatchConfigStr: " + responseStr);
                    JSONObject rsp = new JSONObject(responseStr);
                    if (!rsp.has("code")) {
                        ApmLog.i(TAG, "response data error, no code exists, errorMsg: " + rsp.optString("errorMsg"));
                        // A reply without code returns without notifying the listener at all.
                        return;
                    }

                    int code = rsp.getInt("code");
                    switch (code) {
                        case 0: // success
                            md5 = rsp.optString("md5", "");
                            List<MaspConfig.BypassConfig> configs = parseDispatchConfigs(rsp.optJSONArray("dispatchCfgs"));
                            // 通知更新后的配置
                            notifySuccess(configs);

                            // 缓存到本地
                            LocalStorage.Editor editor = ApmManager.getInstance().getPrefs().editor;
                            // The whole decrypted reply is cached, which is the shape
                            // loadCachedConfig parses for md5 and dispatchCfgs; the listener has
                            // already been notified at this point.
                            editor.putString("slow_dispatch_config", responseStr);
                            editor.commit();

                            dispatchConfigs = configs;
                            firstRefresh = false;
                            break;

                        case 1: // 无需要更新，使用前一次配置
                            md5 = rsp.optString("md5", "");
                            if (firstRefresh) {
                                // 如果这次是启动后的第一次，就沿用之前配置
                                notifySuccess(dispatchConfigs);

                                // 标记不再是第一次
                                firstRefresh = false;
                            } else {
                                // Later unchanged replies pass null, meaning nothing new, so
                                // listeners must accept null.
                                notifySuccess(null);
                            }
                            break;

                        default:
                            String errMsg = rsp.optString("errorMsg");
                            ApmLog.e(TAG, "response data error, code: " + code + ", errorMsg: " + errMsg);
                            notifyError(errMsg);
                    }
                } catch (Exception e) {
                    String errMsg = "parse response data error: " + e.getMessage();
                    ApmLog.e(TAG, errMsg);
                    notifyError(errMsg);
                }
            } else {
                String errMsg = "code: " + response.getStatusCode() + ", msg: " + response.getMessage();
                ApmLog.e(TAG, "http request error, " + errMsg);
                // A 500 reply, for example, gives a message starting "http error: code: 500, msg:
                // ".
                notifyError("http error: " + errMsg);
            }
        }
    };

    /**
     * Null or empty input returns an immutable empty list. Entries that are not objects, have an
     * empty domain, or have an empty bypassIps array are dropped; for example, three entries where
     * one has an empty domain yield two configs.
     */
    private static List<MaspConfig.BypassConfig> parseDispatchConfigs(JSONArray dispatchCfgs) {
        List<MaspConfig.BypassConfig> configs;
        if (null != dispatchCfgs && dispatchCfgs.length() > 0) {
            configs = new ArrayList<>(dispatchCfgs.length());
            for (int i = 0; i < dispatchCfgs.length(); i++) {
                JSONObject cfgJson = dispatchCfgs.optJSONObject(i);
                MaspConfig.BypassConfig config = null;
                if (null == cfgJson) {
                    continue;
                }

                config = new MaspConfig.BypassConfig();
                config.domain = cfgJson.optString("domain");
                config.bypassIps = ArrayUtils.toStringArray(cfgJson.optJSONArray("bypassIps"));

                // 域名和IP不能为空
                if (TextUtils.isEmpty(config.domain) || config.bypassIps.length == 0) {
                    config = null;
                }

                // 解析forceEnable, timeOutThreshold, delayTimeThreshold
                if (null != config) {
                    config.forceEnable = cfgJson.optBoolean("forceEnable", config.forceEnable);
                    // optInt without a fallback reads a missing key as 0. The limits are 3 to 100
                    // and 5 to 60, with the object's current values as the last clamp argument.
                    config.timeOutThreshold = ArrayUtils.clamp(3, 100, cfgJson.optInt("timeOutThreshold"), config.timeOutThreshold);
                    config.delayTimeThreshold = ArrayUtils.clamp(5, 60, cfgJson.optInt("delayTimeThreshold"), config.delayTimeThreshold);
                }

                if (null != config) {
                    configs.add(config);
                }
            }
        } else {
            configs = Collections.emptyList();
        }
        return configs;
    }

    private void loadCachedConfig() {
        String configString = ApmManager.getInstance().getPrefs().getString("slow_dispatch_config");
        // No cache leaves md5 empty and dispatchConfigs null.
        if (null == configString) {
            ApmLog.i(TAG, "not find local cached slow dispatch config.");
            return;
        }

        try {
            JSONObject object = new JSONObject(configString);
            md5 = object.optString("md5", "");
            dispatchConfigs = parseDispatchConfigs(object.optJSONArray("dispatchCfgs"));
            ApmLog.i(TAG, "load cached slow dispatch config success. ");
        } catch (JSONException e) {
            String errMsg = "parse cached slow dispatch config data error: " + e.getMessage();
            ApmLog.e(TAG, errMsg);
            // A corrupt cache resets md5 to empty, so the next request sends no fingerprint.
            md5 = "";
            dispatchConfigs = Collections.emptyList();
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface DispatchListener {
        void onError(String errorMsg);

        void onSuccess(List<MaspConfig.BypassConfig> configs);
    }
}
