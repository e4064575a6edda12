package cn.jpush.android.icon;

import android.graphics.Bitmap;

/** A notification's large icon: a Bitmap (type 100) or an android.graphics.drawable.Icon (type 102). */
public class LargeIcon {
    private final Object icon;
    private final int iconType;

    public LargeIcon(Bitmap bitmap) {
        this.icon = bitmap;
        this.iconType = 100;
    }

    /** 0 = loaded. */
    public int getLoadState() {
        return icon != null ? 0 : 1;
    }

    public int getIconType() {
        return iconType;
    }

    public Object getIcon() {
        return icon;
    }

    public Bitmap getBitmap() {
        return iconType == 100 ? (Bitmap) icon : null;
    }
}
