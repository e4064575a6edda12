package app.guard;

import android.content.Context;

import java.lang.reflect.Method;

public class ServiceProxyHandler extends HookMonitor {
    public ServiceProxyHandler(Context context) {
        super(context);
    }

    @Override
    public void registerHandlers() {
        handlers.put("getCameraInfo", new CameraMethodHook(context));
        handlers.put("getCameraCharacteristics", new CameraMethodHook(context));
        handlers.put("connectDevice", new CameraMethodHook(context));
        handlers.put("setTorchMode", new CameraMethodHook(context));
    }

    @Override
    public String getCategory(Method method) {
        return "camera";
    }

    public class CameraMethodHook extends InvocationHook {

        public CameraMethodHook(Context context) {
            super(context);
        }

        @Override
        public boolean onBeforeInvoke(Object who, Method method, Object[] args) {
            ServiceProxyHandler.this.recordCall(method);
            return false;
        }
    }
}
