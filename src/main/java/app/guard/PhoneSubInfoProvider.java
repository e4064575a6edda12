package app.guard;

import android.content.Context;

/** Installs PhoneInfoHook on the phone's subscriber-info service ("iphonesubinfo", com.android.internal.telephony.IPhoneSubInfo). */
public class PhoneSubInfoProvider extends BaseServiceProvider {
    public PhoneSubInfoProvider(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new PhoneInfoHook(context);
    }

    @Override
    public Object createTarget() {
        try {
            return ReflectInvoker.invokeStatic(Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub"), "asInterface", BinderRegistry.getService("iphonesubinfo"));
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    @Override
    public String getServiceName() {
        return "iphonesubinfo";
    }
}
