/*
 * Watches calls to getInstalledPackages. Its handler records each call on the enclosing monitor
 * under the installList category, then lets the real method run and return unchanged.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PackageListHook extends HookMonitor {
    public PackageListHook(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        handlers.put("getInstalledPackages", new InstalledPackagesHandler(context));
    }

    @Override
    public String getCategory(Method method) {
        return "installList";
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class InstalledPackagesHandler extends InvocationHook {

        public InstalledPackagesHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object receiver, Method method, Object[] args) {
            // The handler is an inner class so that it can record on its outer monitor; returning
            // false keeps the original call.
            PackageListHook.this.recordCall(method);
            return false;
        }

        @Override
        public void onAfterInvoke(Object receiver, Method method, Object[] args, Object result) {

        }
    }
}
