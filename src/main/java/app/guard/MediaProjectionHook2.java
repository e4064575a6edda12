package app.guard;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class MediaProjectionHook2 extends BaseServiceProvider {
    public MediaProjectionHook2(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new MediaProjectionHook(context);
    }

    @Override
    public Object createTarget() {
        try {
            IBinder binder = BinderRegistry.getService("media_projection");
            return ReflectInvoker.invokeStatic(Class.forName("android.media.projection.IMediaProjection$Stub"), "asInterface", binder);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String getServiceName() {
        return "media_projection";
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
