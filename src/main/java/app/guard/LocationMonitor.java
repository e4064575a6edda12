/*
 * Watches location calls. The HookMonitor constructor runs registerHandlers, which maps three
 * location method names to handlers. Each handler records the caller's stack under the "location"
 * category before the call goes on.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LocationMonitor extends HookMonitor {
    public LocationMonitor(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        handlers.put("requestLocationUpdates", new LocationHandler(context));
        handlers.put("getLastLocation", new LocationHandler(context));
        handlers.put("getLastKnownLocation", new LocationHandler(context));
    }

    @Override
    public String getCategory(Method method) {
        return "location";
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class LocationHandler extends InvocationHook {
        public LocationHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object target, Method method, Object[] args) {
            recordCall(method);
            return false;
        }
    }
}
