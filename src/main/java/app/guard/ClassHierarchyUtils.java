package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ClassHierarchyUtils {
    public static final Object[] EMPTY_ARGS = new Object[0];
    public static final Class<?>[] EMPTY_TYPES = new Class[0];

    public static List<Class<?>> getAllInterfaces(Class<?> extendedClass) {
        if (extendedClass == null) {
            return null;
        } else {
            LinkedHashSet<Class<?>> linkedHashSet = new LinkedHashSet<Class<?>>();
            collectInterfaces(extendedClass, linkedHashSet);
            return new ArrayList<Class<?>>(linkedHashSet);
        }
    }

    public static void collectInterfaces(Class<?> extendedClass, HashSet<Class<?>> hashSet) {
        Class<?> current = extendedClass;

        while (current != null) {
            for (Class<?> superInterface : current.getInterfaces()) {
                if (hashSet.add(superInterface)) {
                    collectInterfaces(superInterface, hashSet);
                }
            }

            current = current.getSuperclass();
        }

    }
}
