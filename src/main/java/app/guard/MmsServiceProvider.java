package app.guard;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class MmsServiceProvider extends BaseServiceProvider {
    public MmsServiceProvider(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new SmsHook(context);
    }

    @Override
    public Object createTarget() {
        try {
            IBinder binder = BinderRegistry.getService("imms");
            return ReflectInvoker.invokeStatic(Class.forName("com.android.internal.telephony.IMms$Stub"), "asInterface", binder);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String getServiceName() {
        return "imms";
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
