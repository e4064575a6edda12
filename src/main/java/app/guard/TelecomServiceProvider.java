package app.guard;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class TelecomServiceProvider extends BaseServiceProvider {
    public TelecomServiceProvider(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new PhoneStateHook(context);
    }

    @Override
    public Object createTarget() {
        try {
            IBinder binder = BinderRegistry.getService("telecom");
            return ReflectInvoker.invokeStatic(Class.forName("com.android.internal.telecom.ITelecomService$Stub"), "asInterface", binder);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String getServiceName() {
        return "telecom";
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
