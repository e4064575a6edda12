/*
 * Reflection helpers that load classes by name, find fields and methods, read field values and
 * invoke methods. Most of them return null on lookup or invocation failure instead of throwing.
 * findField walks the superclass chain, while findFirstField and findFieldByType search only the
 * given class's declared fields. The field finders make the field accessible before returning it.
 * Method calls go through getPublicMethod, which sees only public methods, inherited ones
 * included.
 */
package com.alberio.apm.core.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ReflectUtils {

    /**
     * Tries each name in order and returns the first class that loads; null for a null or empty
     * array or when none loads.
     */
    public static Class<?> loadFirstClass(String[] canonicalNames) {
        if (null == canonicalNames || canonicalNames.length == 0) {
            return null;
        }
        Class clazz = null;
        for (String canonicalName : canonicalNames) {
            try {
                clazz = Class.forName(canonicalName);
            } catch (Exception ignore) {
                // ignore
            }
            if (null != clazz) {
                return clazz;
            }
        }
        return clazz;
    }

    private static <T> T invokeStaticMethod(Class<?> cls, String methodName, Object... args) {
        Class[] argTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // args must be non-null; each parameter type is the argument's runtime class, so a
            // method declared with a primitive such as int is not matched by a boxed Integer.
            argTypes[i] = args[i].getClass();
        }
        // 这里只需要获取public方法，不需要遍历父类
        if (cls != null) {
            Method method = getPublicMethod(cls, methodName, argTypes);
            if (method != null) {
                try {
                    //noinspection unchecked
                    return (T) method.invoke(null, args);
                } catch (Exception ignore) {
                    // ignore
                }
            }
        }

        return null;
    }

    /**
     * Searches only cls's own declared fields, under each candidate name in turn, and reads from
     * obj (null for static fields); any failure yields null.
     */
    static <T> T getFieldValue(Class<?> cls, Object obj, String... names) {
        Field field = findFirstField(cls, names);
        if (field == null) {
            return null;
        }
        try {
            //noinspection unchecked
            return (T) field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T getFieldValue(Object obj, String name) {
        Class<?> cls = obj.getClass();
        Field field = findField(cls, name);
        if (field != null) {
            try {
                //noinspection unchecked
                return (T) field.get(obj);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public static <T> T invokeMethod(Object instance, String methodName, Object... args) {
        Class<?> cls = instance.getClass();
        // The lookup uses an empty parameter list, so only public methods that take no arguments
        // are found.
        Class[] argTypes = new Class[0];
        // getMethod只返回public的方法，包括父类的
        Method method = getPublicMethod(cls, methodName, argTypes);
        if (method != null) {
            try {
                //noinspection unchecked
                return (T) method.invoke(instance, args);
            } catch (Exception ignore) {
                return null;
            }
        }
        return null;
    }

    /**
     * Loads the first loadable class name, then reads the first of names declared on that class
     * from obj.
     */
    private static <T> T getFieldValueByClassNames(String[] canonicalClassNames, Object obj, String... names) {
        Class clazz = loadFirstClass(canonicalClassNames);
        if (clazz != null) {
            return getFieldValue(clazz, obj, names);
        }
        return null;
    }

    public static Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * Returns the first declared field, in the order getDeclaredFields gives, whose type is type
     * or a subtype; superclasses are not searched.
     */
    public static Field findFieldByType(Class<?> cls, Class<?> type) {
        for (Field field : cls.getDeclaredFields()) {
            if (type.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    public static Field findField(Class<?> cls, String fieldName) {
        // Walks from cls up through its superclasses and stops at Object or null; returns null
        // when no class in the chain declares fieldName.
        while (cls != Object.class && cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }

        return null;
    }

    private static Field findFirstField(Class<?> cls, String... names) {
        try {
            if (null == names || names.length == 0) {
                return null;
            }
            Field field = null;
            for (String name : names) {
                try {
                    field = cls.getDeclaredField(name);
                } catch (NoSuchFieldException ignore) {
                    // ignore
                }
                if (null != field) {
                    break;
                }
            }
            if (field != null) {
                field.setAccessible(true);
            }
            return field;
        } catch (Exception ignore) {
            // ignore
        }
        return null;
    }

    public static Method findMethod(Class<?> cls, String methodName, Class<?>... argsType) {
        // Matches declared methods of any visibility, exact parameter types only, on cls and then
        // on each superclass below Object; unlike the field finders it does not call
        // setAccessible.
        while (cls != Object.class) {
            try {
                if (cls == null) {
                    continue;
                }
                return cls.getDeclaredMethod(methodName, argsType);
            } catch (NoSuchMethodException ignore) {
                cls = cls.getSuperclass();
            }
        }

        return null;
    }

    private static Method getPublicMethod(Class<?> cls, String methodName, Class<?>... argTypes) {
        try {
            // getMethod includes inherited public methods; a missing method gives null instead of
            // an exception.
            return cls.getMethod(methodName, argTypes);
        } catch (NoSuchMethodException e) {
        }
        return null;
    }
}
