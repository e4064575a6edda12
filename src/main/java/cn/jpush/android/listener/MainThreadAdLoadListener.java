/*
 * Does the same main-thread forwarding as MainThreadAdEventListener, but for ad-load results.
 * onLoaded and onError are dropped when there is no delegate, run inline on the main looper, and
 * are posted to the main handler otherwise. A null error becomes JUnionAdError(1) before it is
 * delivered.
 */
package cn.jpush.android.listener;

import android.os.Looper;

import cn.jiguang.union.ads.api.JUnionAdError;
import cn.jiguang.union.ads.nativ.api.JNativeAd;
import cn.jiguang.union.ads.nativ.callback.OnNativeAdLoadListener;
import cn.jpush.android.thread.MainThreadExecutor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class MainThreadAdLoadListener extends OnNativeAdLoadListener {

    private OnNativeAdLoadListener delegate;

    public MainThreadAdLoadListener(OnNativeAdLoadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(JUnionAdError error) {
        if (delegate == null) {
            return;
        }
        if (error == null) {
            error = new JUnionAdError(1);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.onError(error);
            return;
        }
        final JUnionAdError finalError = error;
        MainThreadExecutor.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.onError(finalError);
            }
        });
    }

    @Override
    public void onLoaded(final List<JNativeAd> ads) {
        if (delegate == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.onLoaded(ads);
            return;
        }
        MainThreadExecutor.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.onLoaded(ads);
            }
        });
    }
}
