/*
 * LinearLayout that clips all of its drawing, background and children alike, to a rounded
 * rectangle with a 10 px radius unless is_round_corner is false. The clip is applied in draw and
 * bracketed by save and restore, so it applies only to this view's drawing pass. The path is
 * rebuilt from the current size on every draw, so it follows size changes.
 */
package com.veldazo.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.R;

@ModuleAnnotation("9bb3791a9e2ca86a13938b32b75a7e55-classes")
public class RoundCornetLinearLayout extends LinearLayout {

    /**
     * 圆角半径
     */
    private float cornerRadius = 10;
    private float[] cornerRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
    private boolean roundCorner = true;

    public RoundCornetLinearLayout(Context context) {
        this(context, null);
    }

    public RoundCornetLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornetLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        try {
            // Rounding is on by default. Only an explicit false in XML, or setRoundCorner(false),
            // turns it off.
            roundCorner = ta.getBoolean(R.styleable.AspectRatioImageView_is_round_corner, true);
        } finally {
            ta.recycle();
        }
    }

    /**
     * 生成圆角矩形Path
     */
    private Path createRoundPath() {
        Path path = new Path();
        Paint porterXfermodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        porterXfermodePaint.setXfermode(porterDuffXfermode);
        // Uses the view's size at draw time, so a resized layout gets a matching outline.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.reset();
        // The single cornerRadius is used as both the x and the y radius of all four corners.
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);

        return path;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (roundCorner){
            // Saving first lets restore remove the clip afterwards, so whatever draws next on this
            // canvas is not clipped.
            canvas.save();
            canvas.clipPath(createRoundPath());
            super.draw(canvas);
            canvas.restore();
        }else {
            super.draw(canvas);
        }
    }

    /**
     * Applies from the next draw, because this setter does not invalidate the view.
     */
    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
    }
}
