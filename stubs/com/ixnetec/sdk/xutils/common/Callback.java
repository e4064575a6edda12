/*
 * Stands in for xUtils' Callback (relocated to com.ixnetec.sdk.xutils): the callback types the SDK's
 * requests and picture loads answer through.
 */
package com.ixnetec.sdk.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** onCache answers a result already stored on the device. */
    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        boolean onCache(ResultType result);
    }

    class CancelledException extends RuntimeException {
    }
}
