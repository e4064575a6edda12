/*
 * Abstracts a view that shows an image loaded from a file. It exposes click and touch listeners,
 * reports the source image size, and supports reset and recycling.
 */
package app.guard;

import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface ImageViewWrapper {
    View getView();

    void setImage(File file);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void reset();

    void recycle();

    int getSrcWidth();

    int getSrcHeight();
}
