/*
 * Wraps an app's OnNativeAdEventListener so that clicks, exposures and errors always reach it on
 * the main thread. Each callback does nothing when the wrapped listener is null and calls it
 * directly when already on the main looper. Otherwise it posts the call to MainThreadExecutor's
 * main handler, so delivery from a background thread is asynchronous and happens after the caller
 * returns.
 */
package cn.jpush.android.listener;

import android.os.Looper;
import android.view.View;

import cn.jiguang.union.ads.api.JUnionAdError;
import cn.jiguang.union.ads.nativ.api.JNativeAd;
import cn.jiguang.union.ads.nativ.callback.OnNativeAdEventListener;
import cn.jpush.android.thread.MainThreadExecutor;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class MainThreadAdEventListener extends OnNativeAdEventListener {

    private OnNativeAdEventListener delegate;

    public MainThreadAdEventListener(OnNativeAdEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdClicked(final View adRootView, final JNativeAd ad) {
        if (delegate == null) {
            return;
        }
        // Calling the delegate directly on the main thread keeps the callback synchronous there,
        // with no extra hop through the handler queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.onAdClicked(adRootView, ad);
            return;
        }
        MainThreadExecutor.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.onAdClicked(adRootView, ad);
            }
        });
    }

    @Override
    public void onAdExposed(final JNativeAd ad) {
        if (delegate == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.onAdExposed(ad);
            return;
        }
        MainThreadExecutor.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.onAdExposed(ad);
            }
        });
    }

    @Override
    public void onError(JUnionAdError error) {
        if (delegate == null) {
            return;
        }
        if (error == null) {
            // A null error is replaced with JUnionAdError(1), so the app's onError never receives
            // null.
            error = new JUnionAdError(1);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.onError(error);
            return;
        }
        // A final copy is needed because the parameter was reassigned above, and the anonymous
        // Runnable can capture only effectively final locals.
        final JUnionAdError finalError = error;
        MainThreadExecutor.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.onError(finalError);
            }
        });
    }
}
