/*
 * Replaces the runtime's libcore.io.Libcore os object with a java.lang.reflect.Proxy whose
 * invocation handler is this hook, so calls made through it reach the handler first. The original
 * object is kept in target. install tries two placements in order, and collectInterfaces decides
 * which interfaces the proxy implements. createHook supplies a GetAddrInfoHookRegistry built from
 * the same context.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class LibcoreOsHook extends BaseHook {
	public static final String TAG = LibcoreOsHook.class.getSimpleName();

	public LibcoreOsHook(Context context) {
		super(context);
	}

	@Override
	public HookMonitor createHook() {
		return new GetAddrInfoHookRegistry(this.context);
	}

	@Override
	public void install(ClassLoader loader) {
		try {
			// Tracks whether the first placement finished; any throwable in it, including a failed
			// precondition, leads to the fallback.
			boolean installed = false;
			try {
				// 先尝试代理 Libcore.os 对象内部的 os 字段
				Object libcoreOs = ReflectUtil.readStaticField(Class.forName("libcore.io.Libcore"), "os");
				Preconditions.checkArgument(libcoreOs != null, "target object must not be null");
				Class<?> wrapperClass = libcoreOs.getClass();
				// The object in Libcore.os is expected to hold another object in its own field
				// named os. The proxy goes into that inner field, so the outer object stays in
				// place.
				Field osField = ReflectUtil.findField(wrapperClass, "os", true);
				Preconditions.checkArgument(osField != null, "Cannot locate field %s on %s", "os", wrapperClass);
				// target is assigned the inner object before the proxy is built, so the handler
				// has it to delegate to.
				Class<?>[] interfaces = this.collectInterfaces((this.target = ReflectUtil.getFieldValue(osField, libcoreOs, true)).getClass());
				ReflectUtil.setFieldValue(libcoreOs, "os",
					Proxy.newProxyInstance(this.target.getClass().getClassLoader(), interfaces, this), true);
				installed = true;
			} catch (Throwable t) {
			}

			if (!installed) {
				// 退而直接替换静态字段 Libcore.os
				Class<?> libcore = Class.forName("libcore.io.Libcore");
				// Fallback: the static Libcore.os itself becomes the target and is swapped for the
				// proxy. If this also fails, the throwable leaves install unchecked.
				Class<?>[] interfaces = this.collectInterfaces((this.target = ReflectUtil.readStaticField(libcore, "os")).getClass());
				Object proxy = Proxy.newProxyInstance(this.target.getClass().getClassLoader(), interfaces, this);
				Field osField = ReflectUtil.findField(libcore, "os", true);
				Preconditions.checkArgument(osField != null, "Cannot locate field %s on %s", "os", libcore);
				Preconditions.checkArgument(osField != null, "The field must not be null");
				Preconditions.checkArgument(Modifier.isStatic(osField.getModifiers()), "The field %s.%s is not static",
					osField.getDeclaringClass().getName(), osField.getName());
				ReflectUtil.setStaticFieldValue(osField, null, proxy, true);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}

	}

	/**
	 * Gathers the interfaces declared directly by clazz and then by each superclass, in that
	 * order, dropping duplicates. Interfaces reached only through other interfaces are not added,
	 * since getInterfaces lists direct ones. The proxy is assignable only to these interfaces and
	 * their supertypes.
	 */
	public final Class<?>[] collectInterfaces(Class<?> clazz) {
		final ArrayList<Class<?>> foundInterfaces = new ArrayList<>();

		Class<?>[] fieldInterfaces = clazz.getInterfaces();
		for (Class<?> fi : fieldInterfaces) {
			if (!foundInterfaces.contains(fi)) {
				foundInterfaces.add(fi);
			}
		}

		Class<?> superClass = clazz.getSuperclass();
		while (superClass != null) {
			Class<?>[] superInterfaces = superClass.getInterfaces();
			for (Class<?> si : superInterfaces) {
				if (!foundInterfaces.contains(si)) {
					foundInterfaces.add(si);
				}
			}
			superClass = superClass.getSuperclass();
		}

		return foundInterfaces.toArray(new Class<?>[foundInterfaces.size()]);
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so no ClassCastException occurs here. The
		// RuntimeException return never materializes; it only lets call sites write throw
		// sneakyThrow(t).
		throw (T) thrown;
	}

}
