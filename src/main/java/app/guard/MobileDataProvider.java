/*
 * Watches calls to setMobileDataEnabled by registering a handler under that method name in the map
 * inherited from HookMonitor. The handler records each call through the enclosing monitor and
 * returns false from onBeforeInvoke.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class MobileDataProvider extends HookMonitor {

    public MobileDataProvider(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        // The key must equal the intercepted method name exactly, or the handler is never looked
        // up.
        this.handlers.put("setMobileDataEnabled", new SetMobileDataHandler(this.context));
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class SetMobileDataHandler extends InvocationHook {

        public SetMobileDataHandler(Context context) {
            super(context);
        }

        @Override // app.guard.InvocationHook
        public boolean onBeforeInvoke(Object obj, Method method, Object[] objArr) {
            // As an inner class, the handler reports to the monitor instance that created it.
            MobileDataProvider.this.recordCall(method);
            return false;
        }
    }
}
