/*
 * Calls a static method by name with runtime arguments, resolving the target through a
 * string-keyed cache shared by all threads. Argument classes come from the actual values, and an
 * exact getMethod lookup is tried first. If that fails, every public method with the name is
 * checked for assignable parameters, a callable public declaration is found through public
 * interfaces or the nearest public superclass, and the lowest-scoring candidate is kept. Any
 * throwable, including the InvocationTargetException from the call itself, escapes unwrapped
 * through sneakyThrow.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ReflectInvoker {
    /**
     * Each read and write takes the map's own lock. A stored null reads the same as a missing key,
     * so an unresolved name is searched again on the next call.
     */
    public static Map<String, Method> methodCache = new HashMap();

    public static Object invokeStatic(Class cls, String methodName, Object... params) {
        try {
            Object[] args;
            Class[] argTypes;
            if (params.length == 0) {
                args = ClassHierarchyUtils.EMPTY_ARGS;
            } else {
                args = params;
            }
            if (args.length == 0) {
                argTypes = ClassHierarchyUtils.EMPTY_TYPES;
            } else {
                argTypes = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Types come from runtime values, so an int argument arrives as Integer.class.
                    // The exact lookup then misses a method declared with int, and the compatible
                    // search below has to find it.
                    argTypes[i] = args[i] == null ? null : args[i].getClass();
                }
            }
            if (argTypes.length == 0) {
                argTypes = ClassHierarchyUtils.EMPTY_TYPES;
            }
            // cache key: class#name followed by the argument types
            StringBuilder sb = new StringBuilder();
            sb.append(cls.toString());
            sb.append("#");
            sb.append(methodName);
            // For class a.Foo, method "bar" and arguments ("x", 1), the key is "class
            // a.Foo#barclass java.lang.String#class java.lang.Integer#"; a call with no arguments
            // appends "class java.lang.Void" instead.
            if (argTypes.length <= 0) {
                sb.append(Void.class.toString());
            } else {
                for (Class argType : argTypes) {
                    sb.append(argType);
                    sb.append("#");
                }
            }
            String key = sb.toString();
            Method method;
            synchronized (methodCache) {
                method = methodCache.get(key);
            }
            if (method != null) {
                // A cached method is marked accessible again if its flag was cleared.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
            } else {
                try {
                    method = cls.getMethod(methodName, argTypes);
                    // A fresh exact match is made accessible and cached before it is used.
                    AccessibilityHelper.makeAccessible(method);
                    synchronized (methodCache) {
                        methodCache.put(key, method);
                    }
                } catch (NoSuchMethodException e) {
                    // no exact match: pick the closest compatible public method
                    Method[] methods = cls.getMethods();
                    Method best = null;
                    for (Method candidate : methods) {
                        if (candidate.getName().equals(methodName)) {
                            Class[] parameterTypes = candidate.getParameterTypes();
                            boolean matches = false;
                            // A candidate needs the same parameter count as the argument list, and
                            // a null parameter array counts as zero parameters. Each argument
                            // class must then be assignable to the parameter at the same position.
                            if ((parameterTypes != null || argTypes.length <= 0) && (parameterTypes == null || argTypes.length == parameterTypes.length)) {
                                Class[] targetTypes = parameterTypes == null ? ClassHierarchyUtils.EMPTY_TYPES : parameterTypes;
                                int i = 0;
                                while (true) {
                                    if (i >= argTypes.length) {
                                        matches = true;
                                        break;
                                    } else if (!AccessibilityHelper.isAssignable(argTypes[i], targetTypes[i], true)) {
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                            }
                            if (matches) {
                                Class[] primitiveTypes = AccessibilityHelper.PRIMITIVE_TYPES;
                                Method accessible = null;
                                // Only public, non-synthetic candidates qualify. A method declared
                                // in a non-public class is swapped for the same signature on a
                                // public interface or superclass, so it can be invoked from
                                // outside that class.
                                if (Modifier.isPublic(candidate.getModifiers()) && !candidate.isSynthetic()) {
                                    Class declaringClass = candidate.getDeclaringClass();
                                    if (Modifier.isPublic(declaringClass.getModifiers())) {
                                        accessible = candidate;
                                    } else {
                                        String name = candidate.getName();
                                        Class[] declaredTypes = candidate.getParameterTypes();
                                        accessible = findInterfaceMethod(declaringClass, name, declaredTypes);
                                        if (accessible == null) {
                                            // only the nearest public superclass is tried
                                            for (Class superclass = declaringClass.getSuperclass(); superclass != null; superclass = superclass.getSuperclass()) {
                                                if (Modifier.isPublic(superclass.getModifiers())) {
                                                    try {
                                                        accessible = superclass.getMethod(name, declaredTypes);
                                                    } catch (NoSuchMethodException ignored) {
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The lower scoreMatch wins; on a tie the candidate met earlier in
                                // getMethods order is kept.
                                if (accessible != null && (best == null || AccessibilityHelper.scoreMatch(argTypes, accessible.getParameterTypes()) < AccessibilityHelper.scoreMatch(argTypes, best.getParameterTypes()))) {
                                    best = accessible;
                                }
                            }
                        }
                    }
                    if (best != null) {
                        AccessibilityHelper.makeAccessible(best);
                    }
                    synchronized (methodCache) {
                        // The result is cached even when no candidate matched and best is null.
                        methodCache.put(key, best);
                    }
                    method = best;
                }
            }
            if (method != null) {
                // The receiver is null because the target is static, and the arguments are passed
                // as built above.
                return method.invoke(null, args);
            }
            StringBuilder message = new StringBuilder();
            message.append("No such accessible method: ");
            message.append(methodName);
            message.append("() on object: ");
            message.append(cls.getName());
            // Also passed through sneakyThrow, so callers receive NoSuchMethodException even
            // though no throws clause declares it.
            throw new NoSuchMethodException(message.toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Searches the public interfaces of cls and of each superclass, going depth first into
     * superinterfaces, and returns the first declared method with exactly this signature, or null.
     */
    public static Method findInterfaceMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                // A non-public interface is skipped entirely, including its own superinterfaces.
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        return interfaces[i].getDeclaredMethod(methodName, parameterTypes);
                    } catch (NoSuchMethodException e) {
                        Method found = findInterfaceMethod(interfaces[i], methodName, parameterTypes);
                        if (found != null) {
                            return found;
                        }
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    // rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
