package com.ixnetec.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import app.guard.ImageViewWrapper;

/**
 * The picture of the SDK's floating ball, read from a file (a GIF shows its first frame).
 */
public class GifView2 extends ImageView implements ImageViewWrapper {
    private Bitmap bitmap;

    public GifView2(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setImage(File file) {
        recycle();
        bitmap = BitmapFactory.decodeFile(file.getPath());
        setImageBitmap(bitmap);
    }

    @Override
    public void reset() {
        setImageDrawable(null);
    }

    @Override
    public void recycle() {
        reset();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public int getSrcWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getSrcHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
