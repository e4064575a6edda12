/*
 * Turns an object graph into org.json values. toJson handles nulls, arrays, Iterables and Maps
 * recursively, and returns objects whose class comes from the bootstrap loader or String's loader
 * unchanged. Any other object becomes a JSONObject of its fields. collectFields walks the class
 * hierarchy and feeds each non-null field to a FieldVisitor, whose callback in toJson converts the
 * value recursively and puts it under the field name.
 */
package app.guard;

import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.util.LogUtil;
import com.ixnetec.sdk.xutils.http.RequestParams;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用反射将对象转成 JSON（用于序列化 RequestParams 的字段）。
 *
 * <p>数组、Iterable、Map 递归转换；其他非系统类对象通过反射读取字段（到 RequestParams / Object 为止）。
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class ReflectJsonConverter {

	/**
	 * String's class loader. Classes from it, or from the bootstrap loader (null), count as
	 * platform classes and are not reflected into.
	 */
	public static final ClassLoader ROOT_LOADER = String.class.getClassLoader();

	public static Object toJson(Object value) {
		if (value == null) {
			return null;
		}

		final Class<?> clz = value.getClass();

		if (clz.isArray()) {
			JSONArray jsonArray = new JSONArray();
			// Array.get boxes primitive elements, so int[] {1, 2} becomes [1,2].
			final int length = Array.getLength(value);
			for (int i = 0; i < length; ++i) {
				jsonArray.put(ReflectJsonConverter.toJson(Array.get(value, i)));
			}
			return jsonArray;
		}

		if (value instanceof Iterable) {
			JSONArray jsonArray = new JSONArray();
			for (Object item : (Iterable<?>) value) {
				jsonArray.put(ReflectJsonConverter.toJson(item));
			}
			return jsonArray;
		}

		if (value instanceof Map) {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				Object key = entry.getKey();
				Object val = entry.getValue();
				// Entries with a null key or value are dropped. Keys become strings through
				// String.valueOf, so the key 7 is stored as "7", and keys with equal strings
				// overwrite each other.
				if (key != null && val != null) {
					try {
						jsonObject.put(String.valueOf(key), ReflectJsonConverter.toJson(val));
					} catch (JSONException e) {
						// A JSONException from put, such as one for a non-finite double, is
						// rethrown unchecked as is.
						throw sneakyThrow(e);
					}
				}
			}
			return jsonObject;
		}

		if (clz.getClassLoader() == null || clz.getClassLoader() == ROOT_LOADER) {
			// Platform values such as String, Integer or Boolean are returned unchanged for the
			// enclosing JSONObject or JSONArray to store.
			return value;
		}

		// 非系统类：使用反射转 JSON
		JSONObject jsonObject = new JSONObject();
		// Fields of the class come first, then those of its superclasses; a superclass field with
		// the same name overwrites the subclass value.
		ReflectJsonConverter.collectFields(value, clz, new FieldVisitor() {

			@Override
			public void onField(String name, Object fieldValue) {
				try {
					jsonObject.put(name, ReflectJsonConverter.toJson(fieldValue));
				} catch (JSONException e) {
					throw new IllegalArgumentException("parse RequestParams to json failed", e);
				}
			}
		});

		return jsonObject;
	}

	public static void collectFields(Object target, Class<?> clazz, FieldVisitor visitor) {
		// Stops the recursion at RequestParams and Object, so their fields and any above them are
		// never read.
		if (clazz == null || clazz == RequestParams.class || clazz == Object.class) {
			return;
		}

		final ClassLoader cl = clazz.getClassLoader();
		// A platform class also ends the walk, so fields declared by a platform superclass are not
		// collected.
		if (cl == null || cl == ROOT_LOADER) {
			return;
		}

		Field[] fields = clazz.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				final int modifiers = field.getModifiers();
				// Only transient fields and fields typed Parcelable.Creator are skipped.
				if (Modifier.isTransient(modifiers)) {
					continue;
				}

				if (field.getType() == Parcelable.Creator.class) {
					continue;
				}

				field.setAccessible(true);
				try {
					String name = field.getName();
					Object value = field.get(target);
					// A null field value is not passed to the visitor and leaves no key in the
					// JSON.
					if (value != null) {
						visitor.onField(name, value);
					}
				} catch (IllegalAccessException e) {
					LogUtil.e(e.getMessage(), e);
				}
			}
		}

		collectFields(target, clazz.getSuperclass(), visitor);
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
	public interface FieldVisitor {

		void onField(String name, Object value);
	}

}
