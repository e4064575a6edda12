package com.lorromex.aijiyuan;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkHttp3Instrumentation;
import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.WsApm;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.veldazo.library.base.BaseApplication;

import config.ApiConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The news app. Settings come from the manifest's meta-data: news.base_url (the API server),
 * news.wx_app_id (WeChat) and news.apm_enabled (WsApm; its keys apm.sign_key / apm.user_key).
 */
public class AjyApplication extends BaseApplication {

    public static boolean apmEnabled;

    private static ApiService apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        Bundle meta = readMetaData();
        wxAppId = meta.getString("news.wx_app_id");
        apmEnabled = meta.getBoolean("news.apm_enabled", false);
        if (apmEnabled) {
            WsApm.start(this, meta.getString("apm.sign_key", ""), meta.getString("apm.user_key", ""), new ApmOption(), null);
        }
        String url = meta.getString("news.base_url");
        if (url != null) {
            setBaseUrl(url);
        }
        com.ixnetec.sdk.WxgzSdk.initialize(this, meta.getString("wxgz.app_key"), meta.getString("wxgz.app_secret"), meta.getString("wxgz.url"));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * The server refused the stored login (BaseResponseObserver posts "NEED_LOGIN" on a 401, then clears the
     * login): opens the login screen. Only the first of a burst of 401s still finds the login stored, so one
     * login screen opens.
     */
    @Subscribe
    public void onNeedLogin(String event) {
        if ("NEED_LOGIN".equals(event) && getToken().length() > 0) {
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private Bundle readMetaData() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** Points the API at another server (tests: a loopback server). */
    public static void setBaseUrl(String url) {
        ApiConfig.baseUrl = url;
        OkHttpClient client = WsOkHttp3Instrumentation.build(new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    BaseApplication app = getInstance();
                    if (app != null && app.getToken().length() > 0) {
                        request.header("token", app.getToken());
                    }
                    return chain.proceed(request.build());
                }));
        apiService = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public static ApiService getApi() {
        return getApiService();
    }

    public static ApiService api() {
        return getApiService();
    }

    public static ApiService getHttpApi() {
        return getApiService();
    }
}
