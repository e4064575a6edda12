/*
 * Gives the base service provider the app-ops system service and its hook helper. It looks up the
 * "appops" binder, wraps it in the platform IAppOpsService interface through the reflected
 * Stub.asInterface, and pairs it with a CameraWatchHandler.
 */
package app.guard;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

import lombok.SneakyThrows;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AppOpsServiceFactory extends BaseServiceProvider {

    public AppOpsServiceFactory(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHelper() {
        return new CameraWatchHandler(context);
    }

    @Override
    @SneakyThrows
    public Object getAppOpsBinder() {
        IBinder binder = BinderRegistry.getService("appops");
        // With SneakyThrows, a missing Stub class surfaces as an undeclared ClassNotFoundException
        // instead of a checked one.
        return ReflectInvoker.invokeStatic(Class.forName("com.android.internal.app.IAppOpsService$Stub"), "asInterface", binder);
    }

    @Override
    public String getServiceName() {
        return "appops";
    }
}
