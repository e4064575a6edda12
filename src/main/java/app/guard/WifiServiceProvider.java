package app.guard;

import android.content.Context;

/** Installs WifiServiceHook on the Wi-Fi service ("wifi", android.net.wifi.IWifiManager). */
public class WifiServiceProvider extends BaseServiceProvider {
    public WifiServiceProvider(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new WifiServiceHook(context);
    }

    @Override
    public Object createTarget() {
        try {
            return ReflectInvoker.invokeStatic(Class.forName("android.net.wifi.IWifiManager$Stub"), "asInterface", BinderRegistry.getService("wifi"));
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    @Override
    public String getServiceName() {
        return "wifi";
    }
}
