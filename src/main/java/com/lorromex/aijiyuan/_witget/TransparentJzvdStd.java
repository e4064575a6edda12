package com.lorromex.aijiyuan._witget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/** A JzvdStd player without its dark backgrounds, so the screen behind shows through. */
public class TransparentJzvdStd extends JzvdStd {
    public TransparentJzvdStd(Context context) {
        super(context);
    }

    public TransparentJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setBackgroundColor(Color.TRANSPARENT);
        textureViewContainer.setBackgroundColor(Color.TRANSPARENT);
    }
}
