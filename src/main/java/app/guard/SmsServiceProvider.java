/*
 * Supplies the hook and the original object for the service named "isms". The target comes from
 * fetching that binder from BinderRegistry and passing it through ReflectInvoker to the static
 * asInterface of the internal ISms stub class. The hook is a SubscriberSmsHook built on the same
 * context.
 */
package app.guard;

import android.content.Context;
import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SmsServiceProvider extends BaseServiceProvider {
    @Override
    public HookMonitor createHook() {
        return new SubscriberSmsHook(this.context);
    }

    @Override
    public Object createTarget() {
        try {
            IBinder binder = BinderRegistry.getService("isms");
            return ReflectInvoker.invokeStatic(Class.forName("com.android.internal.telephony.ISms$Stub"), "asInterface", new Object[]{binder});
        } catch (Throwable th) {
            // ClassNotFoundException, or any throwable from the reflective call, is rethrown as is
            // rather than wrapped.
            throw sneakyThrow(th);
        }
    }

    @Override
    public String getServiceName() {
        // Must match the binder name fetched in createTarget.
        return "isms";
    }

    public SmsServiceProvider(Context context) {
        super(context);
    }

    // rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
