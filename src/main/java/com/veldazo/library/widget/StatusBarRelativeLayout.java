/*
 * RelativeLayout that measures itself to exactly the system status bar height plus extra space,
 * ignoring the parent's height spec. The two-argument constructor, the one used for XML inflation,
 * reads viewHeight in dp from the StatusBarRelativeLayout styleable and converts it to pixels
 * through DensityHelper. An unset value or 0 means 40 dp. The other constructors leave the extra
 * space at 0, so the height is the status bar alone.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;

import dimension.DensityHelper;
import com.veldazo.library.common.Logger;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class StatusBarRelativeLayout extends RelativeLayout {
    /**
     * 状态栏下方的附加高度（像素）
     */
    private int viewHeight;

    public StatusBarRelativeLayout(Context context) {
        super(context);
    }

    public int getStatusBarHeight() {
        int result;
        Resources resources = getResources();
        // Resolves the platform's status_bar_height dimension by name and returns it in pixels
        // through getDimensionPixelSize.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        result = resources.getDimensionPixelSize(resourceId);

        // Recomputed on every measure, so the extra space is always added to the current status
        // bar height.
        result += viewHeight;

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getStatusBarHeight(),
                        MeasureSpec.EXACTLY));
    }

    public StatusBarRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int viewHeightDp;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusBarRelativeLayout);
        // Read as an integer in dp. A missing attribute reads as 0.
        viewHeightDp = ta.getInt(R.styleable.StatusBarRelativeLayout_viewHeight, 0);
        ta.recycle();

        //未设置高度选默认40
        viewHeight = DensityHelper.dp2px(viewHeightDp == 0 ? 40.0F : viewHeightDp);
        // Logs both the dp value read from XML and the pixel value that results from it.
        Logger.log("viewHeight","viewHeightDp:"+viewHeightDp+" viewHeight:"+viewHeight);
    }

    /**
     * viewHeight is left at 0, so this layout is only as tall as the status bar.
     */
    public StatusBarRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
