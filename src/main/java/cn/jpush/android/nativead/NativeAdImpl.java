/*
 * Holds one native ad's display data (title, content, images) together with its detail record, its
 * exposure and click monitors, a click count and a template type, and exposes the text and images
 * through the JNativeAd interface. Whoever builds the ad fills the fields through the setters, and
 * the touch and exposure code reads the detail, monitors and template type. Registering an event
 * listener does no work here. Both overloads hand this ad, the root view and the listener to the
 * shared AdExposureManager, which then owns the binding.
 */
package cn.jpush.android.nativead;

import android.view.View;

import cn.jiguang.union.ads.api.JUnionAdImage;
import cn.jiguang.union.ads.nativ.api.JNativeAd;
import cn.jiguang.union.ads.nativ.callback.OnNativeAdEventListener;
import cn.jpush.android.entity.AdDetailInfo;
import cn.jpush.android.exposure.AdExposureManager;
import cn.jpush.android.model.AdMonitor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class NativeAdImpl implements JNativeAd {

    private String title;
    private String content;
    private List<JUnionAdImage> imageList;
    private AdDetailInfo adDetail;
    private AdMonitor exposureMonitor;
    private AdMonitor clickMonitor;
    /**
     * This class only stores and returns clickCount; nothing here ever increments it.
     */
    private int clickCount;
    /**
     * The click reporting path reads templateType and maps it to a transfer type that is attached
     * to every click monitor link.
     */
    private int templateType;

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setExposureMonitor(AdMonitor monitor) {
        this.exposureMonitor = monitor;
    }

    public void setAdDetail(AdDetailInfo adDetail) {
        this.adDetail = adDetail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageList(List<JUnionAdImage> imageList) {
        this.imageList = imageList;
    }

    public AdMonitor getExposureMonitor() {
        return this.exposureMonitor;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setClickMonitor(AdMonitor monitor) {
        this.clickMonitor = monitor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getClickCount() {
        return clickCount;
    }

    public AdMonitor getClickMonitor() {
        return clickMonitor;
    }

    public AdDetailInfo getAdDetail() {
        return adDetail;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public List<JUnionAdImage> getImageList() {
        return imageList;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setOnNativeAdEventListener(View adRootView, OnNativeAdEventListener listener) {
        // Passing null for the click views leaves AdExposureManager to decide which views count
        // for clicks, while the other overload supplies that list explicitly.
        AdExposureManager.getInstance().bindAdView(this, adRootView, null, listener);
    }

    @Override
    public void setOnNativeAdEventListener(View adRootView, List<View> clickViews, OnNativeAdEventListener listener) {
        AdExposureManager.getInstance().bindAdView(this, adRootView, clickViews, listener);
    }
}
