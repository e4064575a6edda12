package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AccessibilityHelper {
    public static final Class<?>[] PRIMITIVE_TYPES;
    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;
    public static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

    static {
        PRIMITIVE_TYPES = new Class[]{Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};
        PRIMITIVE_TO_WRAPPER = new HashMap();
        PRIMITIVE_TO_WRAPPER.put(Boolean.TYPE, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(Byte.TYPE, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(Character.TYPE, Character.class);
        PRIMITIVE_TO_WRAPPER.put(Short.TYPE, Short.class);
        PRIMITIVE_TO_WRAPPER.put(Integer.TYPE, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(Long.TYPE, Long.class);
        PRIMITIVE_TO_WRAPPER.put(Double.TYPE, Double.class);
        PRIMITIVE_TO_WRAPPER.put(Float.TYPE, Float.class);
        PRIMITIVE_TO_WRAPPER.put(Void.TYPE, Void.TYPE);
        WRAPPER_TO_PRIMITIVE = new HashMap();
        for (Class<?> primitiveClazz : PRIMITIVE_TO_WRAPPER.keySet()) {
            Class<?> wrapperClazz = PRIMITIVE_TO_WRAPPER.get(primitiveClazz);
            if (!primitiveClazz.equals(wrapperClazz)) {
                WRAPPER_TO_PRIMITIVE.put(wrapperClazz, primitiveClazz);
            }
        }
    }

    public static float scoreMatch(Class<?>[] methodArgs, Class<?>[] matchingArgs) {
        float total = 0.0f;
        for (int i = 0; i < methodArgs.length; i++) {
            Class<?> methodArg = methodArgs[i];
            Class<?> matchingArg = matchingArgs[i];
            float score = 0.0f;
            if (matchingArg.isPrimitive()) {
                if (!methodArg.isPrimitive()) {
                    score = 0.0f + 0.1f;
                    methodArg = (Class) WRAPPER_TO_PRIMITIVE.get(methodArg);
                }
                for (int a = 0; methodArg != matchingArg && a < PRIMITIVE_TYPES.length; a++) {
                    if (methodArg == PRIMITIVE_TYPES[a]) {
                        score += 0.1f;
                        if (a < PRIMITIVE_TYPES.length - 1) {
                            methodArg = PRIMITIVE_TYPES[a + 1];
                        }
                    }
                }
            } else {
                while (methodArg != null && !matchingArg.equals(methodArg)) {
                    if (matchingArg.isInterface() && isAssignable(methodArg, matchingArg, true)) {
                        score += 0.25f;
                        break;
                    }
                    score += 1.0f;
                    methodArg = methodArg.getSuperclass();
                }
                if (methodArg == null) {
                    score += 1.5f;
                }
            }
            total += score;
        }
        return total;
    }

    public static int compareMatch(Class<?>[] candidateArgs, Class<?>[] bestArgs, Class<?>[] queryArgs) {
        float candidateScore = scoreMatch(queryArgs, candidateArgs);
        float bestScore = scoreMatch(queryArgs, bestArgs);
        if (candidateScore < bestScore) {
            return -1;
        }
        if (bestScore < candidateScore) {
            return 1;
        }
        return 0;
    }

    public static boolean paramsMatch(Class<?>[] methodArgs, Class<?>[] matchingArgs, boolean fuzzy) {
        boolean match = ((methodArgs == null && matchingArgs != null && matchingArgs.length > 0)
                || (matchingArgs == null && methodArgs != null && methodArgs.length > 0)
                || (methodArgs != null && matchingArgs != null && methodArgs.length != matchingArgs.length)) ?
                false : true;
        if (!match) {
            return false;
        }
        if (methodArgs == null) {
            methodArgs = InterfaceCollector.EMPTY_TYPES;
        }
        if (matchingArgs == null) {
            matchingArgs = InterfaceCollector.EMPTY_TYPES;
        }
        for (int i = 0; i < methodArgs.length; i++) {
            if (!isAssignable(methodArgs[i], matchingArgs[i], fuzzy)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAssignable(Class<?> methodParam, Class<?> queryParam, boolean fuzzy) {
        if (queryParam == null) {
            return false;
        }
        if (methodParam == null) {
            return !queryParam.isPrimitive();
        } else {
            if (fuzzy) {
                if (methodParam.isPrimitive() && !queryParam.isPrimitive()) {
                    methodParam = (Class) PRIMITIVE_TO_WRAPPER.get(methodParam);
                    if (methodParam == null) {
                        return false;
                    }
                }
                if (queryParam.isPrimitive() && !methodParam.isPrimitive()) {
                    methodParam = (Class) WRAPPER_TO_PRIMITIVE.get(methodParam);
                    if (methodParam == null) {
                        return false;
                    }
                }
            }
            if (methodParam.equals(queryParam)) {
                return true;
            }
            if (methodParam.isPrimitive()) {
                if (!queryParam.isPrimitive()) {
                    return false;
                }
                if (Integer.TYPE.equals(methodParam)) {
                    return Long.TYPE.equals(queryParam) || Float.TYPE.equals(queryParam) || Double.TYPE.equals(queryParam);
                }
                if (Long.TYPE.equals(methodParam)) {
                    return Float.TYPE.equals(queryParam) || Double.TYPE.equals(queryParam);
                }
                if (Boolean.TYPE.equals(methodParam)) {
                    return false;
                }
                if (Double.TYPE.equals(methodParam)) {
                    return false;
                }
                if (Float.TYPE.equals(methodParam)) {
                    return Double.TYPE.equals(queryParam);
                }
                if (Character.TYPE.equals(methodParam)) {
                    return Integer.TYPE.equals(queryParam) || Long.TYPE.equals(queryParam) || Float.TYPE.equals(queryParam) || Double.TYPE.equals(queryParam);
                } else if (Short.TYPE.equals(methodParam)) {
                    return Integer.TYPE.equals(queryParam) || Long.TYPE.equals(queryParam) || Float.TYPE.equals(queryParam) || Double.TYPE.equals(queryParam);
                } else if (Byte.TYPE.equals(methodParam)) {
                    return Short.TYPE.equals(queryParam) || Integer.TYPE.equals(queryParam) || Long.TYPE.equals(queryParam) || Float.TYPE.equals(queryParam) || Double.TYPE.equals(queryParam);
                }
            } else if (queryParam.isAssignableFrom(methodParam)) {
                return true;
            }
            return false;
        }
    }

    public static boolean makeAccessible(AccessibleObject o) {
        if (o == null || o.isAccessible()) {
            return false;
        }
        Member m = (Member) o;
        // only a public member of a package-private class is made accessible
        if (o.isAccessible() || !Modifier.isPublic(m.getModifiers()) || (m.getDeclaringClass().getModifiers() & 7) != 0) {
            return false;
        }
        try {
            o.setAccessible(true);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
