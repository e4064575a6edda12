/*
 * Handles each emitted API response: the subscription's disposable is recorded globally and, when
 * a CompositeDisposable was supplied, also added to it so its owner can cancel it with related
 * work. Each response is logged as JSON, then routed to the subclass hooks. A successful response
 * may be followed by a points toast. On 401 the stored login token and user are cleared before the
 * error hook runs. Completion and errors dismiss the dialog when one is set.
 */
package app.http.observer;

import android.app.Dialog;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.httpapi.bean.BaseResponse;

import d6.ToastHelper;

import g6.DisposableRecorder;

import app.network.BaseSubscriber;

import org.greenrobot.eventbus.EventBus;

import com.veldazo.library.common.Logger;

/**
 * Observer for API responses: code 200 is passed to {@link #handleData}, any other code
 * to {@link #handleError2}; code 401 additionally requests a new login.
 */
@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public abstract class BaseResponseObserver<T extends BaseResponse> extends BaseSubscriber<T> {
    private Dialog dialog;

    /**
     * Left null by the no-argument constructor, in which case subscriptions are only recorded, not
     * grouped.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public BaseResponseObserver() {
    }

    public BaseResponseObserver(io.reactivex.disposables.CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete2() {
        dismissDialog();
    }

    @Override
    public void onSubscribe2(io.reactivex.disposables.Disposable d) {
        DisposableRecorder.record(d);
        if (this.disposables != null) {
            this.disposables.add(d);
        }
    }

    @Override
    public void onError2(int code, String msg) {
        dismissDialog();
        handleError2(code, msg);
    }

    @Override
    public void onNext2(T value) {
        Logger.log("doOnNext", new Gson().toJson(value));
        if (value.getCode() == 200) {
            handleData(value);
            // handleData runs first, so the toast appears after the subclass has processed the
            // data; a null point skips the toast.
            if (value.getPoint() != null) {
                ToastHelper.show("积分+" + value.getPoint().getPoint());
            }
        } else {
            if (value.getCode() == 401) {
                EventBus.getDefault().post("NEED_LOGIN");
                BaseApplication.getInstance().setLoginToken("");
                BaseApplication.getInstance().setLoginUser("");
            }
            handleError2(value.getCode(), value.getMsg());
        }
    }

    protected abstract void handleError2(int code, String msg);

    protected abstract void handleData(T data);
}
