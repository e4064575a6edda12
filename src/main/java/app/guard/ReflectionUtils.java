package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ReflectionUtils {
    public static Map<String, Method> methodCache = new HashMap();

    public static Object invokeMethod(Object target, String methodName, Object... arg) {
        try {
            Object[] execArgs = InterfaceCollector.orEmptyArgs(arg);
            Class[] parameterTypes = InterfaceCollector.typesOf(execArgs);
            execArgs = InterfaceCollector.orEmptyArgs(execArgs);
            Method method = findAccessibleMethod(target.getClass(), methodName, parameterTypes);
            if (method == null) {
                throw new NoSuchMethodException("No such accessible method: " + methodName + "() on object: " + target.getClass().getName());
            } else {
                Object result = method.invoke(target, execArgs);
                return result;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static Object invokeStatic(Class<?> clazz, String methodName, Object... arg) {
        try {
            Object[] execArgs = InterfaceCollector.orEmptyArgs(arg);
            Class[] parameterTypes = InterfaceCollector.typesOf(execArgs);
            execArgs = InterfaceCollector.orEmptyArgs(execArgs);
            Method method = findAccessibleMethod(clazz, methodName, parameterTypes);
            if (method == null) {
                throw new NoSuchMethodException("No such accessible method: " + methodName + "() on object: " + clazz.getName());
            } else {
                Object result = method.invoke(null, execArgs);
                return result;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static Method findInterfaceMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();

            for(int i = 0; i < interfaces.length; ++i) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        return interfaces[i].getDeclaredMethod(methodName, parameterTypes);
                    } catch (NoSuchMethodException e) {
                        Method method = findInterfaceMethod(interfaces[i], methodName, parameterTypes);
                        if (method != null) {
                            return method;
                        }
                    }
                }
            }

            cls = cls.getSuperclass();
        }

        return null;
    }

    public static Method findAccessibleMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        StringBuilder sb = new StringBuilder();
        sb.append(cls.toString());
        sb.append("#");
        sb.append(methodName);
        if (parameterTypes.length > 0) {
            Class[] types = parameterTypes;
            int count = parameterTypes.length;

            for(int i = 0; i < count; ++i) {
                Class<?> param = types[i];
                sb.append(param.toString());
                sb.append("#");
            }
        } else {
            sb.append(Void.class.toString());
        }

        String key = sb.toString();
        synchronized(methodCache) {
            Method cached = methodCache.get(key);
            if (cached != null) {
                if (!cached.isAccessible()) {
                    cached.setAccessible(true);
                }

                return cached;
            }
        }

        try {
            Method directMethod = cls.getMethod(methodName, parameterTypes);
            AccessibilityHelper.makeAccessible(directMethod);
            synchronized(methodCache) {
                methodCache.put(key, directMethod);
                return directMethod;
            }
        } catch (NoSuchMethodException e) {
            Method bestMatch = null;
            Method[] methods = cls.getMethods();
            int length = methods.length;

            for(int i = 0; i < length; ++i) {
                Method candidate = methods[i];
                if (candidate.getName().equals(methodName) && AccessibilityHelper.paramsMatch(parameterTypes, candidate.getParameterTypes(), true)) {
                    if (Modifier.isPublic(candidate.getModifiers()) && !candidate.isSynthetic()) {
                        Class<?> declaringClass = candidate.getDeclaringClass();
                        if (!Modifier.isPublic(declaringClass.getModifiers())) {
                            String name = candidate.getName();
                            Class<?>[] argTypes = candidate.getParameterTypes();
                            Method publicMethod = findInterfaceMethod(declaringClass, name, argTypes);
                            if (publicMethod != null) {
                                candidate = publicMethod;
                            } else {
                                candidate = null;

                                // only the nearest public superclass is tried
                                for(Class superClass = declaringClass.getSuperclass(); superClass != null; superClass = superClass.getSuperclass()) {
                                    if (Modifier.isPublic(superClass.getModifiers())) {
                                        try {
                                            candidate = superClass.getMethod(name, argTypes);
                                            break;
                                        } catch (NoSuchMethodException e1) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        candidate = null;
                    }

                    if (candidate != null && (bestMatch == null || AccessibilityHelper.compareMatch(candidate.getParameterTypes(), bestMatch.getParameterTypes(), parameterTypes) < 0)) {
                        bestMatch = candidate;
                    }
                }
            }

            if (bestMatch != null) {
                AccessibilityHelper.makeAccessible(bestMatch);
            }

            synchronized(methodCache) {
                methodCache.put(key, bestMatch);
                return bestMatch;
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
