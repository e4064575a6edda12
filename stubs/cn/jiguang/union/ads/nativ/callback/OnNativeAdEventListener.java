/* Stand-in for the JiGuang ad union SDK's OnNativeAdEventListener (not served): the app's ad event callback. */
package cn.jiguang.union.ads.nativ.callback;

import android.view.View;

import cn.jiguang.union.ads.api.JUnionAdError;
import cn.jiguang.union.ads.nativ.api.JNativeAd;

public abstract class OnNativeAdEventListener {
    public void onAdClicked(View adRootView, JNativeAd ad) {
    }

    public void onAdExposed(JNativeAd ad) {
    }

    public void onError(JUnionAdError error) {
    }
}
