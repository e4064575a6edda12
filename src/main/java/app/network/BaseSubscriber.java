package app.network;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/** Observer that hands its events on as onSubscribe2/onNext2/onComplete2 and failures as onError2(code, msg). */
public abstract class BaseSubscriber<T> implements Observer<T> {
    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribe2(d);
    }

    @Override
    public void onNext(T t) {
        onNext2(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onError2(((HttpException) e).code(), e.getMessage());
        } else if (e instanceof JsonParseException) {
            onError2(PARSE_ERROR, "数据解析错误");
        } else {
            onError2(NETWORK_ERROR, "网络连接失败");
        }
    }

    @Override
    public void onComplete() {
        onComplete2();
    }

    public abstract void onSubscribe2(Disposable d);

    public abstract void onNext2(T t);

    public abstract void onError2(int code, String msg);

    public abstract void onComplete2();
}
