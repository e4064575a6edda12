/*
 * Wrapper for display type 2. Its a(Context) does nothing, and its d(Context) runs the base step
 * first, then passes its view to the listener in b_3.
 */
package cn.jpush.android.at;

import android.content.Context;
import android.view.View;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class f_2 extends c {
    f_2(cn.jpush.android.ax.c layout, cn.jpush.android.az.e_2 message) {
        super(layout, message);
    }

    @Override
    public void a(Context context) {
    }

    @Override
    public void d(Context context) {
        super.d(context);
        View view = this.d();
        c.a_2 listener = this.b_3;
        // If there is no listener or no view, nothing is reported.
        if (listener != null && view != null) {
            listener.a(context, view);
        }

    }
}
