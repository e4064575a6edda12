/*
 * Fetches the remote configuration over HTTP and keeps the last good response in the preference
 * store as a fallback. The constructor reads the cached response, restoring cachedConfig and the
 * md5 that buildRequest sends with each request. loadConfig sends app and device parameters,
 * Base64-decodes and decrypts the body, parses it as JSON and, on code 0, caches the whole
 * response and updates both fields. It returns a new configuration, the cached one, null for a
 * malformed or rejected response, or "default" when nothing usable is available. errorMessage is
 * reset on each attempt and read through getErrorMessage.
 */
package com.alberio.apm.core.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.base.ApmConstants;
import com.alberio.apm.core.base.ApmContext;
import com.alberio.apm.core.http.HttpRequest;
import com.alberio.apm.core.http.HttpResponse;
import com.alberio.apm.core.http.HttpSender;
import com.alberio.apm.core.http.RequestConfig;
import com.alberio.apm.core.info.AppInfo;
import com.alberio.apm.core.info.DeviceInfo;
import com.alberio.apm.core.util.CryptoUtils;
import com.alberio.apm.core.util.PreferenceStore;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class MaspConfigProvider extends BaseConfigProvider {
    private static final String TAG = "MaspConfigProvider";

    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    private Context context;

    /** 本地缓存有效的MASP配置信息 */
    private String cachedConfig;
    /** 后端处理的MD5 */
    private String md5 = "";
    /**
     * Holds the last updated decrypted response under the key "masp_config"; loadConfig writes it
     * and loadCachedConfig reads it.
     */
    private PreferenceStore configStore;
    private String errorMessage;

    public MaspConfigProvider(Context context) {
        this.context = context;
        this.configStore = ApmContext.getInstance().getPreferenceStore();
        // Must run after configStore is assigned, because it reads from it.
        loadCachedConfig();
    }

    /**
     * 请求服务器配置
     * @return 配置字符串，出错时返回 null，无可用配置时返回 "default"
     */
    @Override
    protected final String loadConfig() {
        final HttpSender sender = new HttpSender(RequestConfig.getDefault());
        // The external properties key masp_config_url overrides the built-in endpoint when it is
        // non-empty.
        String url = ExternalConfigStore.InstanceHolder.getInstance().getString("masp_config_url");
        if(TextUtils.isEmpty(url)){
            url = "https://config-auth.example/apm/config";
        }
        sender.url = url;

        final HttpRequest request = buildRequest();
        final HttpResponse response = sender.execute(request, 0, null);

        // Cleared per attempt; only the missing-code, unknown-code and exception paths set it
        // again, so a non-200 status or a "default" result leaves it null.
        errorMessage = null;

        // On a non-200 status the cached configuration is returned if there is one; otherwise
        // control falls through to "default".
        if (response.getCode() != 200) {
            ApmLog.i(TAG, "http request error, code: " + response.getCode() + ", msg: " + response.getMessage());

            if (!TextUtils.isEmpty(cachedConfig)) {
                ApmLog.i(TAG, "load masp config failed, use local cached config.");
                return cachedConfig;
            }
        }else {
        try {
                // The body is Base64 without line wraps over encrypted JSON; a failure in
                // decoding, decryption or parsing reaches the catch below and gives null.
                final String loadConfigStr = CryptoUtils.decrypt(Base64.decode(response.getBody(), Base64.NO_WRAP), ApmConstants.DECRYPT_KEY);
                ApmLog.i(TAG, "loadConfigStr: ".concat(String.valueOf(loadConfigStr)));
                JSONObject json = new JSONObject(loadConfigStr);
                // code: 0 - 配置已更新；1 - 配置未更新
                if (!json.has("code")) {
                    errorMessage = json.optString("errorMsg");
                    ApmLog.i(TAG, "response data error, no code exists, errorMsg: " + errorMessage);
                    return null;
                }
                // getInt throws JSONException for a non-numeric code, which the catch handles.
                final int code = json.getInt("code");
                switch (code) {
                    case 0:
                        final String md5 = json.optString("md5");
                        final String configuration = json.optString("configuration");
                        if (!TextUtils.isEmpty(configuration)) {
                            ApmLog.i(TAG, "update masp config success.");
                            // 缓存到本地
                            PreferenceStore.Editor writer = configStore.editor;
                            // The whole decrypted response is stored, not only the configuration,
                            // because loadCachedConfig reads both md5 and configuration back from
                            // it.
                            writer.putString("masp_config", loadConfigStr);
                            writer.apply();
                            // The new md5 goes out with the next request from buildRequest.
                            this.md5 = md5;
                            this.cachedConfig = configuration;
                            return configuration;
                        }
                        // Code 0 with an empty configuration leaves the cache untouched and ends
                        // in "default".
                        break;
                    case 1:
                        // Code 1 means the configuration has not changed: the cache is returned,
                        // or "default" if there is none.
                        if (!TextUtils.isEmpty(cachedConfig)) {
                            ApmLog.i(TAG, "masp config request success, but not update, use local cached config.");
                            return cachedConfig;
                        }
                        break;
                    default:
                        // Any other code is a rejection: its errorMsg is kept and null is
                        // returned.
                        errorMessage = json.optString("errorMsg");
                        ApmLog.e(TAG, "response data error, code: " + code +", errorMsg: " + errorMessage);
                        ApmLog.e(TAG, "masp ".concat(String.valueOf(url)));
                        return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApmLog.e(TAG, "parse response data error: " + e.getMessage());
                ApmLog.e(TAG, "load masp config error, will not start sdk.");
                // Any failure while decoding or parsing gives null, with the exception text kept
                // for getErrorMessage.
                errorMessage = "parse response data error, " + e.getMessage();
                return null;
            }
        }
        // Reached for a non-200 status without a cache, code 0 with an empty configuration, and
        // code 1 without a cache.
        ApmLog.w(TAG, "load masp config failed, use default config.");
        return "default";
    }

    private HttpRequest buildRequest() {
        final HttpRequest request = new HttpRequest();
        // <1>附带版本
        request.params.put("version", 0);
        // <1>时间戳
        final long timestamp = System.currentTimeMillis();
        request.params.put("timestamp", String.valueOf(timestamp));
        final AppInfo appInfo = ApmContext.getInstance().getAppInfo();
        final DeviceInfo deviceInfo = ApmContext.getInstance().getDeviceInfo();
        final JSONObject jsonObject = new JSONObject(); // 可选

        // <2>packageName
        request.params.put("packageName", appInfo.packageName);
        // authKey is derived from the same timestamp that is sent in the timestamp parameter, so
        // the two come from one instant.
        request.params.put("authKey", ApmContext.getInstance().getAuthKey(timestamp));
        String imei = deviceInfo.imei;
        // <3>sdkVersion
        request.params.put("sdkVersion", appInfo.sdkVersion);
        // <5>平台
        request.params.put("platform", deviceInfo.platform);
        // 设备ID: IMEI
        request.params.put("imei", imei);
        // APP版本
        request.params.put("appVersion", appInfo.appVersion);
        request.params.put("networkType", ApmContext.getInstance().getNetworkType());

        String imsi = deviceInfo.imsi;
        request.params.put("imsi", imsi);
        request.params.put("model", deviceInfo.model);
        // md5 is empty until a configuration has been cached or loaded.
        request.addParam("md5", md5);
        return request;
    }

    /**
     * 加载本地缓存配置
     */
    private void loadCachedConfig() {
        // Without a cached entry, md5 stays empty and cachedConfig stays null.
        String cachedStr = configStore.getString("masp_config");
        if (cachedStr == null) {
            ApmLog.i(TAG, "not find local cached masp config.");
            return;
        }

        try {
            JSONObject json = new JSONObject(cachedStr);
            // A missing md5 falls back to ""; if the JSON cannot be parsed, both fields keep their
            // initial values.
            md5 = json.optString("md5", "");
            cachedConfig = json.optString("configuration");
            if (!TextUtils.isEmpty(cachedConfig)) {
                // The backslashes are removed only in the log text; cachedConfig itself is
                // unchanged.
                ApmLog.i(TAG, "load cached masp config success：" + cachedConfig.replaceAll("\\\\", ""));
            }
        } catch (JSONException e) {
            ApmLog.e(TAG, "parse cached masp config data error: " + e.getMessage());
        }
    }
}
