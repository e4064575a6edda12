/*
 * Routes the process's package-manager calls through a dynamic proxy whose handler is this hook,
 * with createHook supplying a PackageListHook as the monitor. install reads ActivityThread's
 * static sPackageManager and keeps the original as target. It then builds the proxy over all of
 * the original's interfaces, writes the proxy back, and patches the context's PackageManager,
 * which holds its own mPM reference.
 */
package app.guard;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Proxy;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class PackageManagerHook extends BaseHook {

    public PackageManagerHook(Context context) {
        super(context);
    }

    @Override
    public HookMonitor createHook() {
        return new PackageListHook(context);
    }

    @Override
    public void install(ClassLoader classLoader) {
        Object activityThread = ActivityThreadHelper.getCurrentActivityThread();
        // The original binder object is kept as target before it is replaced.
        Object pm = target = ReflectUtil.getFieldValue(activityThread, "sPackageManager");

        Class clazz = pm.getClass();
        List<Class<?>> list = ClassHierarchyUtils.getAllInterfaces(clazz);
        Class<?>[] interfaces;
        if (list != null && list.size() > 0) {
            interfaces = list.toArray(new Class[list.size()]);
        } else {
            interfaces = new Class[0];
        }
        // Implementing every interface of the original lets the proxy stand in wherever the
        // field's declared type is expected.
        Object proxyServiceManager = Proxy.newProxyInstance(clazz.getClassLoader(), interfaces, this);
        ReflectUtil.setFieldValue(activityThread, "sPackageManager", proxyServiceManager, true);
        PackageManager packageManager = context.getPackageManager();
        Object mPM = ReflectUtil.getFieldValue(packageManager, "mPM");
        // The context's PackageManager keeps its own reference, so it is patched separately unless
        // it already points to the proxy.
        if (mPM != proxyServiceManager) {
            ReflectUtil.setFieldValue(packageManager, "mPM", proxyServiceManager, true);
        }
    }
}
