/*
 * View that measures itself to exactly the system status bar height, looked up by resource name on
 * each measure pass. The width follows the parent's spec, and the height the parent offers is
 * ignored.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public int getStatusBarHeight() {
        int result;
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getDimensionPixelSize returns the platform's status bar dimension already converted to
        // pixels.
        result = resources.getDimensionPixelSize(resourceId);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passed in is discarded and the status bar height is requested exactly.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getStatusBarHeight(),
                        MeasureSpec.EXACTLY));
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
