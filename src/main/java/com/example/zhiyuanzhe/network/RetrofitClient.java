/*
 * Holds the process-wide OkHttp client and Retrofit instance, built once on the first getInstance
 * call. The constructor sets up a cookie jar persisted in SharedPreferences, 15-second connect and
 * read timeouts, the hostname verifier and two interceptors, then wraps the client in Retrofit
 * with Gson conversion and RxJava 2 call adapters.
 */
package com.example.zhiyuanzhe.network;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.base.AppConstants;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkHttp3Instrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@ModuleAnnotation("comom_home")
public class RetrofitClient {

        private static final String BASE_URL = AppConstants.BASE_URL;
        /**
         * These are static but assigned only in the private constructor, so they stay null until
         * getInstance has run once.
         */
        private static OkHttpClient client;
        private static Retrofit retrofit;
        private static volatile RetrofitClient instance = null;

        private RetrofitClient() {
            // SetCookieCache keeps cookies in memory and SharedPrefsCookiePersistor writes them to
            // SharedPreferences, so cookies the server sets survive an app restart.
            CookieJar cookieJar = new PersistentCookieJar(
                    new SetCookieCache(),
                    new SharedPrefsCookiePersistor(AppContext.getContext())
            );

             // 初始化OkHttpClient和Retrofit
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .cookieJar(cookieJar)
                    .hostnameVerifier(TrustAllHostnameVerifier.getTrustAllVerifier())
                    .addInterceptor(Interceptors.headerInterceptor())
                    .addInterceptor(Interceptors.loggingInterceptor());

            if (builder instanceof OkHttpClient.Builder) {
              client = WsOkHttp3Instrumentation.build(builder);
            } else {
          client = builder.build();
        }

            // The Gson factory is the only converter added, so every ApiResponse result declared
            // in ApiService goes through GsonResponseBodyConverter's status check.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .client(client)
                    .build();

        }

        public static RetrofitClient getInstance() {
            // Double-checked locking: the volatile read lets later calls skip the lock, and the
            // second null check stops two threads that both saw null from each building a client.
            if (instance == null) {
                synchronized (RetrofitClient.class) {
                    if (instance == null) {
                        instance = new RetrofitClient();
                    }
                }
            }
            return instance;
        }

        public Retrofit getRetrofit() {
            return retrofit;
        }






}
