package com.example.zhiyuanzhe.network;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

@ModuleAnnotation("comom_home")
public class Interceptors {

    public static Interceptor headerInterceptor() {
        return chain -> chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .build());
    }

    public static Interceptor loggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
