package com.example.zhiyuanzhe.base;

import com.example.zhiyuanzhe.network.RetrofitClient;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

@ModuleAnnotation("comom_home")
public class BasePresenter<V> implements Presenter<V> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public <T> T createApi(Class<T> service) {
        return RetrofitClient.getInstance().getRetrofit().create(service);
    }

    public <T> T getService(Class<T> service) {
        return createApi(service);
    }

    protected <T> void subscribe(Observable<ApiResponse<T>> observable, ApiResultObserver<T> observer) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
