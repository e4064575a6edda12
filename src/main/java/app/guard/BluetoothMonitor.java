/*
 * Watches Bluetooth adapter calls. The HookMonitor constructor runs registerHandlers, which maps
 * six method names to handlers. Each handler records the caller's stack under the "blueTooth"
 * category before the call goes on.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class BluetoothMonitor extends HookMonitor {

    public BluetoothMonitor(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        // Each name gets its own handler instance, and getHandler matches by bare method name, so
        // overloads of a name share one entry.
        handlers.put("getBluetoothGatt", new BluetoothHandler(context));
        handlers.put("enable", new BluetoothHandler(context));
        handlers.put("disable", new BluetoothHandler(context));
        handlers.put("getAddress", new BluetoothHandler(context));
        handlers.put("getName", new BluetoothHandler(context));
        handlers.put("registerAdapter", new BluetoothHandler(context));
    }

    @Override
    public String getCategory(Method method) {
        return "blueTooth";
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class BluetoothHandler extends InvocationHook {
        public BluetoothHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object target, Method method, Object[] args) {
            recordCall(method);
            return false;
        }
    }
}
