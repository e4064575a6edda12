package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;

/**
 * WiFi服务钩子
 */

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class WifiServiceHook extends HookMonitor {
    public WifiServiceHook(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        handlers.put("startScan", new WifiMethodHook(context));
        handlers.put("reconnect", new WifiMethodHook(context));
        handlers.put("getScanResults", new WifiMethodHook(context));
        handlers.put("getConnectionInfo", new WifiMethodHook(context));
        handlers.put("setWifiEnabled", new WifiMethodHook(context));
        handlers.put("enableNetwork", new WifiMethodHook(context));
        handlers.put("disableNetwork", new WifiMethodHook(context));
        handlers.put("disconnect", new WifiMethodHook(context));
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class WifiMethodHook extends InvocationHook {
        public WifiMethodHook(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object proxy, Method method, Object[]  args) {
            recordCall(method);
            return false;
        }
    }

    @Override
    public String getCategory(Method method) {
        return "wifi";
    }
}
