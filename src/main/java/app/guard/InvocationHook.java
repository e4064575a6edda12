/*
 * Wraps a reflective method call and synchronises per instance. onBeforeInvoke can skip the real
 * call. onAfterInvoke sees the result and can replace it by setting result and replaced. Any call
 * that takes more than 5 ms is logged with its class and method name.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class InvocationHook {
    public static final String TAG = "f0";
    public Object result = null;
    public boolean replaced = false;

    public InvocationHook(Context context) {

    }

    public synchronized Object invokeHook(Object receiver, Method method, Object[] args) throws Throwable {
        long start = System.currentTimeMillis();
        try {
            // Both fields are reset on every call, so a replacement from a previous call never
            // leaks into this one; this depends on the method being synchronized.
            replaced = false;
            result = null;
            Object ret = null;
            if (!onBeforeInvoke(receiver, method, args)) {
                ret = method.invoke(receiver, args);
            }
            onAfterInvoke(receiver, method, args, ret);
            // When the real call was skipped and nothing was replaced, the caller receives null.
            if (replaced) {
                ret = result;
            }
            return ret;
        } finally {
            long delay = System.currentTimeMillis() - start;
            // The timing check is in finally, so slow calls are logged even when the method
            // throws.
            if (delay > 5) {
                ErrorLog.logFormat(TAG, "doHookInner method(%s.%s) cost %s ms", method.getDeclaringClass().getName(), method.getName(), delay);
            }
        }
    }

    // Returning true skips the call to the original method
    public boolean onBeforeInvoke(Object receiver, Method method, Object[] args) {
        return false;
    }

    public void onAfterInvoke(Object receiver, Method method, Object[] args, Object result) {

    }
}
