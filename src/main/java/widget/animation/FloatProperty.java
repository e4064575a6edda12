/*
 * Adapts android.util.Property to primitive floats. A subclass implements setValue plus Property's
 * get, and the final set unboxes the Float and forwards to setValue. The property name passed up
 * is null.
 */
package widget.animation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("fbd247f4b68e6f825a2de8e5667d09ad-jetified-transitionseverywhere-1.7.0-runtime")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class FloatProperty<T> extends Property<T, Float> {
    protected FloatProperty() {
        super(Float.class, null);
    }

    public abstract void setValue(T object, float value);

    @Override
    @SuppressLint("NewApi")
    public final void set(T object, Float value) {
        // Auto-unboxing throws NullPointerException when value is null.
        setValue(object, value);
    }
}
