package cn.jpush.android.exposure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.jiguang.union.ads.nativ.callback.OnNativeAdEventListener;
import cn.jpush.android.entity.AdDetailInfo;
import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.listener.MainThreadAdEventListener;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.monitor.MonitorLinkReporter;
import cn.jpush.android.nativead.NativeAdImpl;
import cn.jpush.android.touch.NativeAdTouchListener;
import cn.jpush.android.tracking.MonitorUtils;

import java.util.List;

/** Binds native ad views: touch-to-click reporting and the one-time exposure report. */
public final class AdExposureManager {
    /** checkViewExposure: the view is shown with a visible area. */
    public static final int EXPOSED = 24999;
    /** checkViewExposure: the view is missing, hidden or fully covered. */
    public static final int NOT_EXPOSED = 24998;

    private static volatile AdExposureManager instance;

    public static AdExposureManager getInstance() {
        if (instance == null) {
            synchronized (AdExposureManager.class) {
                if (instance == null) {
                    instance = new AdExposureManager();
                }
            }
        }
        return instance;
    }

    public void bindAdView(final NativeAdImpl ad, final View adRootView, List<View> clickViews,
                           final OnNativeAdEventListener listener) {
        final Context context = adRootView.getContext();
        if (JPushConstants.mApplicationContext == null) {
            JPushConstants.mApplicationContext = context.getApplicationContext();
        }
        NativeAdTouchListener touchListener = new NativeAdTouchListener(context, ad, listener);
        if (clickViews == null || clickViews.isEmpty()) {
            adRootView.setOnTouchListener(touchListener);
        } else {
            for (View view : clickViews) {
                view.setOnTouchListener(touchListener);
            }
        }
        adRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (checkViewExposure(context, adRootView, 1) == EXPOSED) {
                    adRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    onExposed(context, ad, listener);
                }
                return true;
            }
        });
    }

    private void onExposed(Context context, NativeAdImpl ad, OnNativeAdEventListener listener) {
        AdDetailInfo detail = ad.getAdDetail();
        if (detail != null) {
            detail.exposureTime = System.currentTimeMillis();
            MonitorLinkReporter.reportAll(context, MonitorUtils.getMonitorLinks(MonitorUtils.EVENT_EXPOSURE, detail.monitorInfo));
        }
        new MainThreadAdEventListener(listener).onAdExposed(ad);
    }

    /** Whether the view is on screen now; {@code scene} only names the caller in the log. */
    public int checkViewExposure(Context context, View view, int scene) {
        Rect rect = new Rect();
        boolean exposed = view != null && view.isShown() && view.getGlobalVisibleRect(rect)
                && rect.width() > 0 && rect.height() > 0;
        JLogger.debug("AdExposureManager", "check exposure, scene: " + scene + ", exposed: " + exposed);
        return exposed ? EXPOSED : NOT_EXPOSED;
    }

    /** Counts the click and opens the ad's landing page, if it has one. */
    public void handleAdClicked(Context context, NativeAdImpl ad) {
        ad.setClickCount(ad.getClickCount() + 1);
        AdDetailInfo detail = ad.getAdDetail();
        if (detail == null || TextUtils.isEmpty(detail.landingUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.landingUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
