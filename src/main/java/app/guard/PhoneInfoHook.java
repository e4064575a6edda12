/*
 * Registers HookMonitor handlers for four telephony methods and sorts the calls into categories by
 * method name. Every handler records the call through the outer recordCall and returns false.
 * getDeviceId and getSubscriberIdForSubscriber fall under "deviceInfo". Every other method name,
 * including both line-number methods, falls under "phone".
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PhoneInfoHook extends HookMonitor {
    public PhoneInfoHook(Context context) {
        super(context);
    }

    @Override
    public String getCategory(Method method) {
        return !"getSubscriberIdForSubscriber".equals(method.getName()) && !"getDeviceId".equals(method.getName()) ? "phone" : "deviceInfo";
    }

    @Override
    public void registerHandlers() {
        // Each method name gets its own handler instance, and all of them share this monitor's
        // context.
        this.handlers.put("getDeviceId", new PhoneInfoHook.PhoneInfoHandler(this.context));
        this.handlers.put("getSubscriberIdForSubscriber", new PhoneInfoHook.PhoneInfoHandler(this.context));
        this.handlers.put("getLine1Number", new PhoneInfoHook.PhoneInfoHandler(this.context));
        this.handlers.put("getLine1NumberForSubscriber", new PhoneInfoHook.PhoneInfoHandler(this.context));
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class PhoneInfoHandler extends InvocationHook {
        public PhoneInfoHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object target, Method method, Object[] args) {
            // PhoneInfoHandler is an inner class, so recordCall goes to the enclosing
            // PhoneInfoHook.
            PhoneInfoHook.this.recordCall(method);
            return false;
        }
    }
}
