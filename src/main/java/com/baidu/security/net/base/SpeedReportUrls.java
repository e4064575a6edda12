/*
 * Holds the service base URL and the speed-report URL derived from it; both are filled when the
 * class loads and can be refilled by calling initUrls again.
 */
package com.baidu.security.net.base;

import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SpeedReportUrls {

	private static String baseUrl;
	
	// 测速信息上报
	private static String speedReportUrl;

	static {
		initUrls();
	}

	public static void initUrls() {
		baseUrl = SecurityConstants.baseUrl;
		// Appended with no separator, so the base URL has to end with a slash.
		speedReportUrl = SecurityConstants.baseUrl+"v1/security/report/speed";
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static String getSpeedReportUrl() {
		return speedReportUrl;
	}
}
