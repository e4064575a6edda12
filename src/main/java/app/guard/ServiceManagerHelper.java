package app.guard;

import android.os.IBinder;

/** android.os.ServiceManager (hidden from apps), reached by reflection; callers load the class first. */
public class ServiceManagerHelper {
    public static Class<?> serviceManagerClass;

    public static IBinder getService(String name) {
        return (IBinder) ReflectInvoker.invokeStatic(serviceManagerClass, "getService", name);
    }
}
