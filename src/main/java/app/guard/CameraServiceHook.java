package app.guard;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CameraServiceHook extends BaseServiceProvider {
    public CameraServiceHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "media.camera";
    }

    @Override
    public Object createTarget() {
        try {
            IBinder binder = BinderRegistry.getService("media.camera");
            return ReflectInvoker.invokeStatic(Class.forName("android.hardware.ICameraService$Stub"), "asInterface", binder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public HookMonitor createHook() {
        return new ServiceProxyHandler(this.context);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
