package com.veldazo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Banner view; items give their image and title through BannerData. */
public class WBanner extends FrameLayout {

    public interface BannerData {
        String getBannerImg();

        String getBannerTitle();
    }

    public WBanner(Context context) {
        super(context);
    }

    public WBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
