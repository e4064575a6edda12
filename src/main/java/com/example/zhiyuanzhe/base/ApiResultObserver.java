package com.example.zhiyuanzhe.base;

import com.example.zhiyuanzhe.network.ExceptionHandler;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.observers.DisposableObserver;

/** A reply with CODE_SUCCESS goes to onSuccess, any other status to onFailure; a failed call to onFinish. */
@ModuleAnnotation("comom_home")
public abstract class ApiResultObserver<T> extends DisposableObserver<ApiResponse<T>> {

    @Override
    protected void onStart() {
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        if (response.getStatus() == AppConstants.CODE_SUCCESS) {
            onSuccess(response.getData(), response.getMessage());
        } else {
            onFailure(response.getStatus(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        ExceptionHandler.handleException(e);
        onFinish();
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data, String msg);

    protected abstract void onFailure(int code, String message);

    protected abstract void onFinish();
}
