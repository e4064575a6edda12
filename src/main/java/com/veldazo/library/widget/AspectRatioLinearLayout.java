/*
 * LinearLayout that forces its height to a fixed fraction of its measured width, and can clip its
 * own drawing to a rounded rectangle. The ratio and the rounding flag are read from the
 * AspectRatioImageView attributes at construction. When either ratio part is missing or 0 the
 * layout uses 16:9, and setters can change both values later. onMeasure discards the parent's
 * height spec and asks for an exact height of width times ratio.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class AspectRatioLinearLayout extends LinearLayout {

    /**
     * Eight pixel radii, given as an x and y pair for each corner in the order addRoundRect
     * expects: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] cornerRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
    /**
     * Height divided by width, used as a multiplier on the measured width.
     */
    private double ratio;
    private boolean roundCorner = false;

    public AspectRatioLinearLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundCorner) {
            Path path = new Path();
            int w = this.getWidth();
            int h = this.getHeight();
            RectF rectF = new RectF(0, 0, w, h);
            path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
            // The clip is applied to the canvas before this view's own content is drawn, and it
            // uses the layout's current width and height.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    public AspectRatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        try {
            int widthRatio = ta.getInteger(R.styleable.AspectRatioImageView_width_ratio, 0);
            int heightRatio = ta.getInteger(R.styleable.AspectRatioImageView_height_ratio, 0);
            roundCorner = ta.getBoolean(R.styleable.AspectRatioImageView_is_round_corner, false);

            // Any missing or zero part falls back to 16:9, which gives a ratio of 0.5625. With
            // width_ratio 4 and height_ratio 3 the ratio is 0.75.
            if (widthRatio == 0 || heightRatio == 0) {
                widthRatio = 16;
                heightRatio = 9;
            }
            ratio = (double) heightRatio / (double) widthRatio;
        } finally {
            ta.recycle();
        }
    }

    /**
     * Takes effect on the next measure pass. This setter does not request a layout itself.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a width of 1080 px and ratio 0.5625 the height is 607.5, truncated to exactly 607
        // px. A width spec of size 0 gives a height of 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio), MeasureSpec.EXACTLY));
    }
}
