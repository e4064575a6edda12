/*
 * Registers an InvocationHook for five media projection method names in the handlers map inherited
 * from HookMonitor. Each hook reports the called method to the enclosing monitor through
 * recordCall before the invocation.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class MediaProjectionHook extends HookMonitor {

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class ProjectionHandler extends InvocationHook {
        public ProjectionHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object obj, Method method, Object[] objArr) {
            // Records the method on each intercepted call and always returns false afterwards.
            MediaProjectionHook.this.recordCall(method);
            return false;
        }
    }

    public MediaProjectionHook(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        // Each name gets its own handler instance, and all of them share the monitor's context.
        this.handlers.put("start", new ProjectionHandler(this.context));
        this.handlers.put("stop", new ProjectionHandler(this.context));
        this.handlers.put("canProjectAudio", new ProjectionHandler(this.context));
        this.handlers.put("canProjectVideo", new ProjectionHandler(this.context));
        this.handlers.put("canProjectSecureVideo", new ProjectionHandler(this.context));
    }
}
