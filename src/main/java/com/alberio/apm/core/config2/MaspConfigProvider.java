/*
 * Fetches the masp config string from a remote endpoint and falls back on a copy cached in
 * LocalStorage. The constructor loads the cached md5 and configuration first. Each getConfigString
 * call then posts a signed request carrying that md5, decrypts the Base64 reply and, on code 0,
 * saves the whole reply and updates both fields. Other codes, a reply with no code, and any decode
 * or parse error return null. Code 1 and HTTP failures return the cached config if one exists, or
 * else the literal "default". getConfigName exposes the error text from the last call.
 */
package com.alberio.apm.core.config2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmConstants;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.http.RequestConfig;
import com.alberio.apm.core.http.HttpRequest;
import com.alberio.apm.core.http.HttpResponse;
import com.alberio.apm.core.http.HttpSender;
import com.alberio.apm.core.http.JsonParams;
import com.alberio.apm.core.report.AppInfo;
import com.alberio.apm.core.report.DeviceInfo;
import com.alberio.muf.utils.CryptoUtils;
import com.alberio.apm.core.util.LocalStorage;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 动态配置提供者，远程请求配置，保存配置
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MaspConfigProvider extends AbsConfigProvider {
    
    private static final String TAG2 = "MaspConfigProvider";
    
    private LocalStorage localStorage;
    
    private Context context;
    
    /**
     * Kept in step with configuration, since both come from the same cached or freshly received
     * reply.
     */
    private String md5 = "";
    
    private String configuration;

    /**
     * Set only on the paths that return null; a non-200 status leaves it null.
     */
    private String errorMessage;
    
    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public MaspConfigProvider(Context context) {
        this.context = context;
        this.localStorage = ApmManager.getInstance().getPrefs();
        // Loaded here so a cached config can serve a failed request or a code-1 reply from the
        // first call onward.
        loadLocalCache();
    }

    /**
     * 构造配置请求参数
     */
    private HttpRequest buildRequest() {
        JsonParams requestParams = new JsonParams();

        final AppInfo appInfo = ApmManager.getInstance().getDataCollector();
        final DeviceInfo deviceInfo = ApmManager.getInstance().getUploader();
        final JSONObject commons = new JSONObject();

        // The same timestamp is sent as the timestamp field and passed to buildSignature, so the
        // signature comes from the exact value sent.
        long ts = System.currentTimeMillis();
        requestParams.params.put("version", 0);
        requestParams.params.put("timestamp", String.valueOf(ts));
        requestParams.params.put("packageName", appInfo.packageName);
        requestParams.params.put("authKey", ApmManager.getInstance().buildSignature(ts));

        requestParams.params.put("sdkVersion", appInfo.sdkVersion);
        requestParams.params.put("platform", deviceInfo.osVersion);
        requestParams.params.put("imei", deviceInfo.uuid);
        requestParams.params.put("appVersion", appInfo.appVersion);
        requestParams.params.put("networkType", ApmManager.getInstance().getNetworkType());
        requestParams.params.put("imsi", deviceInfo.imsi);
        requestParams.params.put("model", deviceInfo.model);

        //已缓存配置的md5
        requestParams.put("md5", md5);
        return requestParams;
    }

    /**
     * 尝试从本地缓存中读取配置
     */
    private void loadLocalCache() {
        String cached = localStorage.getString("masp_config");
        // With nothing cached, md5 and configuration keep their initial values.
        if (cached == null) {
            ApmLog.i(TAG2, "not find local cached masp config.");
            return;
        }

        try {
            JSONObject json = new JSONObject(cached);
            // The cache holds the whole decrypted reply, so these are read with the same keys
            // getConfigString uses on a live reply.
            this.md5 = json.optString("md5", "");
            this.configuration = json.optString("configuration");
            if (!TextUtils.isEmpty(configuration)) {
                // Backslashes are removed only from the logged copy, and the field itself is
                // unchanged.
                ApmLog.i(TAG2, "load cached masp config success：" + configuration.replaceAll("\\\\", ""));
            }
        } catch (JSONException e) {
            // A corrupt cache is logged and ignored, and both fields stay as they were.
            ApmLog.e(TAG2, "parse cached masp config data error: " + e.getMessage());
        }
    }
    
    /**
     * 获取配置，本地或远程
     *
     * @return 配置信息字符串
     */
    @Override
    protected final String getConfigString() {
        String configUrl = "https://auth.apm.example/apm/config";
        // A masp_config_url entry in the local config file overrides the built-in endpoint.
        String url = ConfigFileStore.SingletonHolder.getInstance().getProperty("masp_config_url");
        if (!TextUtils.isEmpty(url)) {
            configUrl = url;
        }

        HttpSender httpSender = new HttpSender(RequestConfig.create());
        httpSender.url = configUrl;

        JsonParams requestParams = (JsonParams) buildRequest();
        HttpResponse response = httpSender.execute(requestParams, 0, null);
        // Cleared before the response is handled, so getConfigName reports only this call's
        // outcome.
        errorMessage = null;
        if (response.getStatusCode() == 200) {
            try {
                // The body must decode from Base64 and decrypt before JSON parsing, and a failure
                // at any step goes to the catch below.
                String decryptStr = CryptoUtils.decrypt(Base64.decode(response.getData(), Base64.NO_WRAP),
                        ApmConstants.SECRET_KEY);
                ApmLog.i(TAG2, "loadConfigStr: " + decryptStr);

                JSONObject json = new JSONObject(decryptStr);
                if (json.has("code")) {
                    int code = json.getInt("code");
                    if (code == 0) {
                        String md5 = json.optString("md5");
                        String config = json.optString("configuration");
                        // A code-0 reply with an empty configuration is not stored and falls
                        // through to the "default" return.
                        if (!TextUtils.isEmpty(config)) {
                            ApmLog.i(TAG2, "update masp config success.");

                            LocalStorage.Editor editor = localStorage.editor;
                            // The full decrypted reply is saved, not just the config, so
                            // loadLocalCache can recover both md5 and configuration from it. The
                            // fields are updated only after the commit.
                            editor.putString("masp_config", decryptStr);
                            editor.commit();

                            this.md5 = md5;
                            this.configuration = config;

                            return config;
                        }
                    } else if (code == 1) {
                        // Code 1 reuses the cached config, and with no cache control falls through
                        // to "default".
                        if (!TextUtils.isEmpty(configuration)) {
                            ApmLog.i(TAG2, "masp config request success, but not update, use local cached config.");
                            return configuration;
                        }
                    } else {
                        // Any other code is an error: its message is kept for getConfigName and
                        // null is returned without using the cache.
                        errorMessage = json.optString("errorMsg");
                        ApmLog.e(TAG2, "response data error, code: " + code + ", errorMsg: " + errorMessage);

                        ApmLog.e(TAG2,"masp "+configUrl);

                        return null;
                    }
                } else {
                    errorMessage = json.optString("errorMsg");
                    ApmLog.i(TAG2,"response data error, no code exists, errorMsg: " + errorMessage);

                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApmLog.e(TAG2, "parse response data error: " + e.getMessage());
                ApmLog.e(TAG2, "load masp config error, will not start sdk.");

                errorMessage = "parse response data error, " + e.getMessage();
                return null;
            }
        } else {
            ApmLog.i(TAG2, "http request error, code: " + response.getStatusCode() + ", msg: " + response.getMessage());
            // A non-200 status uses the cached config when one exists.
            if (!TextUtils.isEmpty(configuration)) {
                ApmLog.i(TAG2,  "load masp config failed, use local cached config.");
                return configuration;
            }
        }

        ApmLog.w(TAG2, "load masp config failed, use default config.");
        // Reached when a code-0 reply carried no config, or when code 1 or a failed request found
        // no cache. Callers then get the literal "default" instead of null.
        return "default";
    }

    @Override
    public final String getConfigName(){
        return errorMessage;
    }
}
