/*
 * Watches getCallState calls. The inner handler records each one on the enclosing monitor, and
 * getCategory returns phone for every method. The real call then proceeds.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PhoneStateHook extends HookMonitor {
    public PhoneStateHook(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        handlers.put("getCallState", new CallStateHandler(context));
    }

    @Override
    public String getCategory(Method method) {
        return "phone";
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class CallStateHandler extends InvocationHook {

        public CallStateHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object receiver, Method method, Object[] args) {
            // There is no onAfterInvoke override, so the real return value reaches the caller
            // unchanged.
            PhoneStateHook.this.recordCall(method);
            return false;
        }
    }
}
