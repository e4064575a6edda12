package app.guard;

import android.content.Context;

import java.lang.reflect.Method;

/** The host-name lookups on Libcore's Os (getaddrinfo, android_getaddrinfo from Android 6). */
public class GetAddrInfoHookRegistry extends HookMonitor {
    public GetAddrInfoHookRegistry(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        handlers.put("getaddrinfo", new GetAddrInfoHook(context));
        handlers.put("android_getaddrinfo", new GetAddrInfoHook(context));
    }

    @Override
    public String getCategory(Method method) {
        return "network";
    }

    public class GetAddrInfoHook extends InvocationHook {
        public GetAddrInfoHook(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object receiver, Method method, Object[] args) {
            recordCall(method);
            return false;
        }
    }
}
