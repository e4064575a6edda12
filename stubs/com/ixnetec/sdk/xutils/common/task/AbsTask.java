/*
 * Stands in for xUtils' AbsTask (relocated by the SDK to com.ixnetec.sdk.xutils), which no
 * registry serves: doBackground runs off the main thread, the callbacks and onUpdate on it.
 */
package com.ixnetec.sdk.xutils.common.task;

public abstract class AbsTask<ResultType> {

    public abstract ResultType doBackground() throws Throwable;

    public abstract void onSuccess(ResultType result);

    public abstract void onError(Throwable ex, boolean isCallbackError);

    public void onUpdate(int flag, Object... args) {
    }

    public final void update(int flag, Object... args) {
        TaskControllerImpl.getInstance().post(() -> onUpdate(flag, args));
    }
}
