package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 轻量级前置条件校验工具。
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class Preconditions {

	/**
	 * @param expression 前置条件表达式
	 * @param errorMessageTemplate 格式化模板
	 * @param errorMessageArgs     格式化参数
	 * @throws IllegalArgumentException 如果 expression 为 false
	 */
	public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
		if (!expression) {
			throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}
	public static Class<?> targetClass;
}
