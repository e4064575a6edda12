package app.guard;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * A system service's interface object wrapped in a proxy that runs the hooks of createHook(). The
 * service's binder in ServiceManager's cache is replaced too (BinderServiceHook), so that its
 * queryLocalInterface hands out this proxy.
 */
public abstract class BaseServiceProvider extends BaseHook {

    public BaseServiceProvider(Context context) {
        super(context);
    }

    /** The name the service is registered under in ServiceManager. */
    public abstract String getServiceName();

    /** The service's interface object, made from its binder (BinderRegistry.getService). */
    public abstract Object createTarget();

    @Override
    public void install(ClassLoader loader) {
        new BinderServiceHook(context, getServiceName()).install(loader);
        target = createTarget();
        List<Class<?>> interfaces = ClassHierarchyUtils.getAllInterfaces(target.getClass());
        Object proxy = Proxy.newProxyInstance(target.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), this);
        BinderRegistry.extras.put(getServiceName(), proxy);
    }
}
