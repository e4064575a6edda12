/*
 * RelativeLayout that clips its onDraw output to a rounded rectangle using per-corner radii of 10
 * px, with rounding on unless is_round_corner is false. setWillNotDraw(false) in the constructor
 * makes sure onDraw is called even when there is no background. The path is rebuilt from the
 * current width and height on every draw.
 */
package com.veldazo.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class RoundCornetRelativeLayout extends RelativeLayout {
    private float[] cornerRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
    private boolean roundCorner = true;

    public RoundCornetRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundCornetRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        try {
            // Defaults to true when the attribute is absent.
            roundCorner = ta.getBoolean(R.styleable.AspectRatioImageView_is_round_corner, true);
        } finally {
            ta.recycle();
        }
        // ViewGroups skip onDraw by default. Clearing this flag lets the clip in onDraw run even
        // without a background.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundCorner) {
            Path path = new Path();
            int w = this.getWidth();
            int h = this.getHeight();
            RectF rectF = new RectF(0, 0, w, h);
            // The radii array is read on every draw, so all corners use the array's current
            // values.
            path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * Read at the next onDraw. No redraw is requested here.
     */
    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
    }
}
