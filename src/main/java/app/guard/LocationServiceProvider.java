package app.guard;

import android.content.Context;

/** Installs LocationMonitor on the location service ("location", android.location.ILocationManager). */
public class LocationServiceProvider extends BaseServiceProvider {
    public LocationServiceProvider(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new LocationMonitor(context);
    }

    @Override
    public Object createTarget() {
        try {
            return ReflectInvoker.invokeStatic(Class.forName("android.location.ILocationManager$Stub"), "asInterface", BinderRegistry.getService("location"));
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    @Override
    public String getServiceName() {
        return "location";
    }
}
