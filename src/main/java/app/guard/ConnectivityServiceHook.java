package app.guard;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 连接服务钩子
 */

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ConnectivityServiceHook extends BaseServiceProvider {
    public ConnectivityServiceHook(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return Context.CONNECTIVITY_SERVICE;
    }

    @Override
    public Object createTarget() {
        try {
            IBinder rawService = BinderRegistry.getService(Context.CONNECTIVITY_SERVICE);
            Class<?> stubClass = Class.forName("android.net.IConnectivityManager$Stub");
            return ReflectInvoker.invokeStatic(stubClass, "asInterface", rawService);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public HookMonitor createHook() {
        return new MobileDataProvider(context);
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
