package com.veldazo.library.network.interceptor;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Subscribes on io and observes on the main thread. */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }
}
