/*
 * Same shape as SmsHook, for the per-subscriber SMS calls. Six method names get their own handler:
 * data and text sends with their self-permission variants, PDU injection and multipart text. Each
 * handler records the call through the outer recordCall, and getCategory files every one under
 * "msg".
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

/**
 * 短信发送类
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SubscriberSmsHook extends HookMonitor {

    public SubscriberSmsHook(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        // These strings are lookup keys, so a name that does not exactly match the intercepted
        // method would never be recorded.
        handlers.put("sendDataForSubscriber", new SubscriberSmsInvocationHandler(context));
        handlers.put("sendDataForSubscriberWithSelfPermissions", new SubscriberSmsInvocationHandler(context));
        handlers.put("sendTextForSubscriber", new SubscriberSmsInvocationHandler(context));
        handlers.put("sendTextForSubscriberWithSelfPermissions", new SubscriberSmsInvocationHandler(context));
        handlers.put("injectSmsPduForSubscriber", new SubscriberSmsInvocationHandler(context));
        handlers.put("sendMultipartTextForSubscriber", new SubscriberSmsInvocationHandler(context));
    }

    @Override
    public String getCategory(Method method) {
        return "msg";
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class SubscriberSmsInvocationHandler extends InvocationHook {

        public SubscriberSmsInvocationHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object proxy, Method method, Object[] args) {
            // The outer instance is named explicitly because this handler is an inner class of the
            // monitor.
            SubscriberSmsHook.this.recordCall(method);
            return false;
        }
    }
}
