/*
 * Periodically fetches slow-dispatch domain rules from a server and hands them to a Listener. The
 * constructor restores the last cached response from preferences, giving an md5 and a rule list.
 * start schedules the refresher Runnable, which sends that md5, decrypts the reply, and then
 * adopts new rules, re-pushes the held ones or reports an error. The lock keeps refresher runs
 * from overlapping, while running, needsPush, md5 and dispatchConfigs are state shared by start,
 * stop and the background task.
 */
package com.alberio.apm.core.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.base.ApmConstants;
import com.alberio.apm.core.base.ApmContext;
import com.alberio.apm.core.http.HttpResponse;
import com.alberio.apm.core.http.HttpSender;
import com.alberio.apm.core.http.JsonParams;
import com.alberio.apm.core.http.RequestConfig;
import com.alberio.apm.core.info.AppInfo;
import com.alberio.apm.core.info.DeviceInfo;
import com.alberio.apm.core.task.TaskExecutor;
import com.alberio.apm.core.util.CommonUtils;
import com.alberio.apm.core.util.CryptoUtils;
import com.alberio.apm.core.util.pref.PrefEditor;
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

/**
 * @Description: 刷新 slow dispatch config
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class IpDispatchRefresher {
    private static final String TAG = "[WSAPM]-IpDispatchRefresher";

    private Context context;

    /**
     * Held for each refresh and while scheduling. The refresher only calls tryLock, so a run that
     * finds it busy is skipped rather than queued.
     */
    public final Lock lock = new ReentrantLock();
    /**
     * Handle from TaskExecutor, kept so that stop can cancel it.
     */
    public ScheduledFuture scheduledTask;

    /**
     * Stops start from scheduling twice; stop clears it so that start can schedule again.
     */
    public boolean running;

    /**
     * md5 key
     */
    String md5 = "";

    /**
     * 是否需要立即推送 ip dispatch configs.
     */
    public boolean needsPush = true;

    /** 慢速过滤配置策略 */
    List<MaspConfig.DomainRule> dispatchConfigs;

    public Listener listener;

    /**
     * http refresher
     */
    public Runnable refresher = new Runnable() {
        RequestConfig requestConfig;
        JsonParams jsonParams;

        {
            // Runs once, when the refresher field is initialised before the constructor body, so
            // ApmContext must already hold app and device info when this class is constructed.
            JsonParams params = new JsonParams();

            AppInfo appInfo = ApmContext.getInstance().getAppInfo();
            DeviceInfo deviceInfo = ApmContext.getInstance().getDeviceInfo();
            JSONObject extraInfo = new JSONObject();

            // The timestamp, and the authKey derived from it, are computed only once, and the same
            // values go out on every request; only md5 is set again on each call.
            final long timestamp = System.currentTimeMillis();
            params.values.put("version", 0);
            params.values.put("timestamp", String.valueOf(timestamp));
            params.values.put("packageName", appInfo.packageName);
            params.values.put("authKey", ApmContext.getInstance().getAuthKey(timestamp));
            params.values.put("sdkVersion", appInfo.sdkVersion);
            params.values.put("platform", deviceInfo.platform);
            params.values.put("ecode", deviceInfo.ecode);
            params.values.put("appVersion", appInfo.appVersion);
            params.values.put("networkType", ApmContext.getInstance().getNetworkType());
            params.values.put("scode", deviceInfo.scode);
            params.values.put("model", deviceInfo.model);

            jsonParams = params;
            requestConfig = RequestConfig.create();
        }

        @Override
        public final void run() {
            // Uses tryLock rather than lock: if an earlier run or start still holds the lock, this
            // tick is dropped.
            if (!lock.tryLock())
                return;

            try {
                fetchDispatchConfigs();
            } finally {
                lock.unlock();
            }
        }

        private void fetchDispatchConfigs() {
            // A URL from ExternalConfigStore overrides the built-in one; null or empty falls back
            // to the built-in URL.
            String url = ExternalConfigStore.InstanceHolder.getInstance().getString("slow_dispatch_config_url");
            if (TextUtils.isEmpty(url)) {
                url = "https://config.example/apm/slowDispatch";
            }

            HttpSender sender = new HttpSender(requestConfig);
            sender.url = url;

            // Sending the md5 of the rules already held lets the server answer with code 1 when
            // nothing changed; an empty md5 asks for the full set.
            jsonParams.put("md5", md5);

            HttpResponse response = sender.execute(jsonParams, 0, null);
            // Only status 200 is parsed. The body is Base64 text of data encrypted with
            // ApmConstants.CONFIG_KEY, and failures in decoding, decryption or JSON parsing all
            // reach the catch below as a listener error.
            if (response.getStatusCode() == 200) {
                try {
                    byte[] decoded = Base64.decode(response.getData(), Base64.NO_WRAP);
                    String content = CryptoUtils.decrypt(decoded, ApmConstants.CONFIG_KEY);
                    ApmLog.i(TAG, "loadIpDispatchConfigStr: " + content);

                    JSONObject jsonObject = new JSONObject(content);
                    // A reply without a code is only logged: listeners get neither configs nor an
                    // error.
                    if (!jsonObject.has("code")) {
                        ApmLog.i(TAG, "response data error, no code exists, errorMsg: " + jsonObject.optString("errorMsg"));
                        return;
                    }

                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 0:     // 标准返回 (内容有更新)
                            // Code 0 carries new rules. md5 is replaced, listeners get the parsed
                            // list, and the decrypted text is cached so that loadCachedConfig can
                            // restore both md5 and rules later.
                            md5 = jsonObject.optString("md5", "");

                            // 解析推送数据
                            List<MaspConfig.DomainRule> configs = parseDispatchConfigs(jsonObject.optJSONArray("dispatchCfgs"));

                            // 推送ip dispatch config
                            notifyConfigs(configs);

                            // 缓存服务端返回的数据
                            PrefEditor cacheStore = ApmContext.getInstance().getPreferences().editor;
                            cacheStore.putString("slow_dispatch_config", content);
                            cacheStore.apply();

                            dispatchConfigs = configs;
                            // Cleared because listeners now hold the latest rules.
                            needsPush = false;
                            break;
                        case 1:     // 返回为空（内容未更新）
                            // Code 1 means unchanged. The first such reply after start (needsPush
                            // true) pushes the rules held from the cache or an earlier fetch,
                            // which are null if neither exists; later replies notify null.
                            md5 = jsonObject.optString("md5", "");

                            // 内容未更新，从缓存中读取 ip dispatch config
                            if (needsPush) {
                                notifyConfigs(dispatchConfigs);
                                needsPush = false;
                            } else {
                                notifyConfigs(null);
                            }
                            break;
                        default:    // 未知错误
                            // Any other code, for example 2, passes errorMsg to onError and leaves
                            // md5 and the rules unchanged.
                            String errorMsg = jsonObject.optString("errorMsg");
                            ApmLog.e(TAG, "response data error, code: " + code + ", errorMsg: " + errorMsg);
                            notifyError(errorMsg);
                            break;
                    }
                } catch (Exception e) {
                    String errorMsg = "parse response data error: " + e.getMessage();
                    ApmLog.e(TAG, errorMsg);
                    notifyError(errorMsg);
                }
            } else {
                // A non-200 status such as 500 becomes an onError message of the form "http error:
                // code: 500, msg: " followed by the response message.
                String errorMsg = "code: " + response.getStatusCode() + ", msg: " + response.getMessage();
                ApmLog.e(TAG, "http request error, " + errorMsg);
                notifyError("http error: " + errorMsg);
            }
        }
    };

    public IpDispatchRefresher(Context context) {
        this.context = context;

        // Restores md5 and rules before any fetch, so the first request can already ask only for
        // changes.
        loadCachedConfig();
    }

    public void start(int timeInfo) {
        // timeInfo is the period in minutes and must be positive.
        if(timeInfo <= 0)
            throw new IllegalArgumentException("period must greater than period.");

        // 判断是否已经启动, 若已在运行，则 return。
        if (running) {
            return;
        }

        running = true;
        // Makes the first unchanged reply after each start deliver the current rules again.
        needsPush = true;

        // 启动定时任务
        lock.lock();
        try {
            // Converts minutes to seconds for the scheduler, so 5 gives 300; the first run comes 2
            // seconds after scheduling.
            int second = timeInfo * 60;

            scheduledTask = TaskExecutor.scheduleAtFixedRate(refresher, 2L, second, TimeUnit.SECONDS);
            ApmLog.i(TAG, "scheduled task start success, interval: " + timeInfo);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Cancels with interruption, so a fetch in progress may be interrupted; it does not take the
     * lock. The handle is dropped so that start can create a new one.
     */
    public final void stop() {
        if (!running) {
            return;
        }

        running = false;
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }

        ApmLog.i(TAG, "stop ....");
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public interface Listener {
        void onError(String errorMsg);
        void onDispatchConfigs(List<MaspConfig.DomainRule> configList);
    }

    private void setListener(Listener listener) {
        this.listener = listener;
    }

    private void notifyError(String errorMsg) {
        // Reads the field once into a local, so a concurrent change cannot null it between the
        // check and the call.
        Listener l = listener;
        if (l != null) {
            l.onError(errorMsg);
        }
    }

    private void notifyConfigs(List<MaspConfig.DomainRule> configList) {
        Listener l = listener;
        if (l != null) {
            l.onDispatchConfigs(configList);
        }
    }

    /**
     * 解析慢速过滤配置策略
     */
    private static List<MaspConfig.DomainRule> parseDispatchConfigs(JSONArray jsonArray) {
        // Keeps only items that are JSON objects with a non-empty domain and at least one bypass
        // IP. Others are dropped without notice, so the result may be shorter than the array.
        List<MaspConfig.DomainRule> ruleList;

        if (jsonArray != null && jsonArray.length() > 0) {
            ruleList = new ArrayList<>(jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                MaspConfig.DomainRule rule = null;

                if (object != null) {
                    MaspConfig.DomainRule previousRule = new MaspConfig.DomainRule();
                    previousRule.domain = object.optString("domain");
                    previousRule.bypassIps = CommonUtils.toNonEmptyStringArray(object.optJSONArray("bypassIps"));

                    if (!TextUtils.isEmpty(previousRule.domain) && previousRule.bypassIps.length != 0) {
                        previousRule.forceEnable = object.optBoolean("forceEnable", previousRule.forceEnable);
                        // optInt with no fallback reads a missing key as 0, which is below both
                        // lower bounds. timeOutThreshold is bounded to 3..100 and
                        // delayTimeThreshold to 5..60, with DomainRule's defaults as the fallback.
                        previousRule.timeoutThreshold = CommonUtils.clampOrDefault(3, 100, object.optInt("timeOutThreshold"), previousRule.timeoutThreshold);
                        previousRule.delayThreshold = CommonUtils.clampOrDefault(5, 60, object.optInt("delayTimeThreshold"), previousRule.delayThreshold);

                        rule = previousRule;
                    }
                }

                if (rule != null) {
                    ruleList.add(rule);
                }
            }
        } else {
            // A null or empty array gives Collections.emptyList(), which is immutable, so
            // receivers cannot add to it.
            ruleList = Collections.emptyList();
        }

        return ruleList;
    }

    private void loadCachedConfig() {
        // The cached text is the decrypted response stored by the code 0 branch.
        String configString = ApmContext.getInstance().getPreferences().getString("slow_dispatch_config");

        // 确定本地是否缓存有配置
        if (configString == null) {
            // With nothing cached, md5 stays empty and dispatchConfigs stays null.
            ApmLog.i(TAG, "not find local cached slow dispatch config.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(configString);

            // 读取md5相关信息
            md5 = jsonObject.optString("md5", "");
            dispatchConfigs = parseDispatchConfigs(jsonObject.optJSONArray("dispatchCfgs"));

            ApmLog.i(TAG, "load cached slow dispatch config success. ");
        } catch (JSONException e) {
            ApmLog.e(TAG, "parse cached slow dispatch config data error: " + e.getMessage());
            // A corrupt cache resets md5 so the next request fetches the full rule set, and the
            // rules become an empty list.
            md5 = "";
            dispatchConfigs = Collections.emptyList();
        }
    }
}
