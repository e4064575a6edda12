/* Stand-in for the JiGuang ad union SDK's OnNativeAdLoadListener (not served): the app's ad load callback. */
package cn.jiguang.union.ads.nativ.callback;

import cn.jiguang.union.ads.api.JUnionAdError;
import cn.jiguang.union.ads.nativ.api.JNativeAd;

import java.util.List;

public abstract class OnNativeAdLoadListener {
    public void onLoaded(List<JNativeAd> ads) {
    }

    public void onError(JUnionAdError error) {
    }
}
