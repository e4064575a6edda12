/*
 * Hook monitor for the SMS service's message calls. It maps four method names (send, download,
 * delete stored and send stored) to handlers, and each handler records the intercepted call
 * through the outer recordCall. Every call is filed under the "msg" category, whatever the method.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

/**
 * 短信发送类
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SmsHook extends HookMonitor {

    public SmsHook(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        // The names are map keys, so they must match the intercepted method names exactly; each
        // key gets its own handler instance.
        handlers.put("sendMessage", new SmsInvocationHandler(context));
        handlers.put("downloadMessage", new SmsInvocationHandler(context));
        handlers.put("deleteStoredMessage", new SmsInvocationHandler(context));
        handlers.put("sendStoredMessage", new SmsInvocationHandler(context));
    }

    @Override
    public String getCategory(Method method) {
        return "msg";
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class SmsInvocationHandler extends InvocationHook {

        public SmsInvocationHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object proxy, Method method, Object[] args) {
            // The handler is an inner class, so it reaches the outer monitor's recordCall through
            // SmsHook.this.
            SmsHook.this.recordCall(method);
            return false;
        }
    }
}
