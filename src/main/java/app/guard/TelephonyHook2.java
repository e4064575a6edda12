package app.guard;

import android.content.Context;
import android.os.IBinder;

public class TelephonyHook2 extends BaseServiceProvider {
    public TelephonyHook2(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new TelephonyHook(context);
    }

    @Override
    public boolean isEnabled() {
        Boolean b = SdkListenerManager.getInstance().installedClasses.get(TelephonyHook2.class);
        if (b == null) return true;
        return b;
    }

    @Override
    public Object createTarget() {
        try {
            IBinder iBinder = BinderRegistry.getService("phone");
            return ReflectInvoker.invokeStatic(
                    Class.forName("com.android.internal.telephony.ITelephony$Stub"),
                    "asInterface" ,iBinder);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getServiceName() {
        return "phone";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
