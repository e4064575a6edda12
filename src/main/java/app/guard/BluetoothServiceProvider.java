package app.guard;

import android.content.Context;

/** Installs BluetoothMonitor on the Bluetooth service ("bluetooth_manager", android.bluetooth.IBluetoothManager). */
public class BluetoothServiceProvider extends BaseServiceProvider {
    public BluetoothServiceProvider(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new BluetoothMonitor(context);
    }

    @Override
    public Object createTarget() {
        try {
            return ReflectInvoker.invokeStatic(Class.forName("android.bluetooth.IBluetoothManager$Stub"), "asInterface", BinderRegistry.getService("bluetooth_manager"));
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    @Override
    public String getServiceName() {
        return "bluetooth_manager";
    }
}
