/* Stand-in for the JiGuang ad union SDK's cn.jiguang.union.ads.nativ.api.JNativeAd (not served): a native ad. */
package cn.jiguang.union.ads.nativ.api;

import android.view.View;

import cn.jiguang.union.ads.api.JUnionAdImage;
import cn.jiguang.union.ads.nativ.callback.OnNativeAdEventListener;

import java.util.List;

public interface JNativeAd {
    String getTitle();

    String getContent();

    List<JUnionAdImage> getImageList();

    void setOnNativeAdEventListener(View adRootView, OnNativeAdEventListener listener);

    void setOnNativeAdEventListener(View adRootView, List<View> clickViews, OnNativeAdEventListener listener);
}
