/*
 * Reflection helpers that gather every interface a class implements and replace null or empty
 * argument and type arrays with shared empty constants.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashSet;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class InterfaceCollector {
    public static final Object[] EMPTY_ARGS = new Object[0];
    public static final Class<?>[] EMPTY_TYPES = new Class[0];

    /**
     * Walks the class and each superclass, adding direct interfaces and recursing into their
     * super-interfaces. Because add returns false for an interface already in the set, an
     * interface reached along two paths is expanded only once.
     */
    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> hashSet) {
        while (cls != null) {
            for (Class<?> cls2 : cls.getInterfaces()) {
                if (hashSet.add(cls2)) {
                    collectInterfaces(cls2, hashSet);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    public static Class<?>[] orEmptyTypes(Class<?>[] types) {
        return (types == null || types.length == 0) ? EMPTY_TYPES : types;
    }

    public static Object[] orEmptyArgs(Object[] args) {
        return (args == null || args.length == 0) ? EMPTY_ARGS : args;
    }

    /**
     * A null argument gives a null type at that index, so callers must handle null entries in the
     * result.
     */
    public static Class<?>[] typesOf(Object... args) {
        if (args.length == 0) {
            return EMPTY_TYPES;
        }
        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            types[i] = arg == null ? null : arg.getClass();
        }
        return types;
    }
}
