/*
 * Wrapper for display type 5 that shows its view as a floating window. a(...) reads size, offsets
 * and gravity from the layout, builds WindowManager.LayoutParams, adds the view, and returns the
 * params, or an integer code on failure. d(Context) runs the base step and then reports the view
 * to the listener in b_3.
 */
package cn.jpush.android.at;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class g_2 extends c {
    g_2(cn.jpush.android.ax.c layout, cn.jpush.android.az.e_2 message) {
        super(layout, message);
    }

    @Override
    public Object a(Context context, cn.jpush.android.ax.c layout, boolean useSystemWindow, WindowManager manager, View view) {
        // Only layout, context and view are checked here. A null manager throws inside the try and
        // so returns 106.
        if (layout != null && context != null && view != null) {
            try {
                // FLAG_ALT_FOCUSABLE_IM | FLAG_NOT_TOUCH_MODAL | FLAG_NOT_FOCUSABLE
                int flags = layout.d() | 131072 | 32 | 8;
                // Overlay/system alert window when requested, otherwise an attached dialog window
                int windowType = useSystemWindow ? (Build.VERSION.SDK_INT >= 26 ? 2038 : 2003) : 1003;
                DisplayMetrics metrics = cn.jpush.android.ag.b.a(context);
                layout.c();
                layout.b();
                int width = layout.f();
                int height = layout.g();
                int marginX = layout.o();
                int marginY = layout.n();
                int gravity = layout.e();
                // The format -3 is PixelFormat.TRANSLUCENT, which allows the window to have
                // transparent areas.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, windowType, flags, -3);
                params.x = marginX;
                params.y = marginY;
                // The 0.3 dim applies only if the layout's d() flags include FLAG_DIM_BEHIND. An
                // animation value of 0 leaves no window animation style.
                params.dimAmount = 0.3F;
                params.gravity = gravity;
                params.windowAnimations = 0;
                cn.jpush.android.r.b.b("NativeFloatBindingWrapper", "[bottom float] parent view layout param, gravity: " + gravity + ", marginX: " + marginX + ", marginY: " + marginY + ", width: " + width + ", height: " + height + ", screenW: " + metrics.widthPixels + ", screenH: " + metrics.heightPixels);
                manager.addView(view, params);
                return params;
            } catch (Throwable e) {
                cn.jpush.android.r.b.f("NativeFloatBindingWrapper", "[bottom float] [getLayoutParams] error." + e.getMessage());
                // Any failure in setup or addView returns 106 instead of the params, so callers
                // must check the type of the result.
                return 106;
            }
        } else {
            cn.jpush.android.r.b.f("NativeFloatBindingWrapper", "getLayoutParams unexpected exception occurred for param is null, layout:" + layout + ", context:" + context + ", view:" + view);
            // Missing inputs return 105 before any window is added.
            return 105;
        }
    }

    @Override
    public void a(Context context) {
    }

    @Override
    public void d(Context context) {
        super.d(context);
        View view = this.d();
        c.a_2 listener = this.b_3;
        // The listener is told only after the base d(Context) has finished.
        if (listener != null && view != null) {
            listener.a(context, view);
        }

    }
}
