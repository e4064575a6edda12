// Stand-in for Qiniu's short-video SDK (com.qiniu.pili.droid.shortvideo, not served): PLVideoFrame, one video
// frame as a bitmap.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {
    private final Bitmap bitmap;

    PLVideoFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
