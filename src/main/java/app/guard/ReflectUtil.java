package app.guard;

import java.lang.reflect.Field;

/** Field reflection for the hooks: finds a field along the class chain and reads or writes it. */
public class ReflectUtil {

    public static Field findField(Class<?> cls, String name, boolean forceAccess) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (forceAccess) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Object readStaticField(Class<?> cls, String name) {
        return getFieldValue(findRequired(cls, name), null, true);
    }

    public static Object getFieldValue(Object target, String name) {
        return getFieldValue(findRequired(target.getClass(), name), target, true);
    }

    public static Object getFieldValue(Field field, Object target, boolean forceAccess) {
        try {
            if (forceAccess) {
                field.setAccessible(true);
            }
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    public static void setFieldValue(Object target, String name, Object value, boolean forceAccess) {
        setStaticFieldValue(findRequired(target.getClass(), name), target, value, forceAccess);
    }

    /** Writes the field; target is null for a static field. */
    public static void setStaticFieldValue(Field field, Object target, Object value, boolean forceAccess) {
        try {
            if (forceAccess) {
                field.setAccessible(true);
            }
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    private static Field findRequired(Class<?> cls, String name) {
        Field field = findField(cls, name, true);
        Preconditions.checkArgument(field != null, "Cannot locate field %s on %s", name, cls);
        return field;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
