/*
 * Holds mutable static settings for the scan SDK: its name, the key for its directory setting, and
 * a debug flag copied from SecurityConstants.debug when the class loads.
 */
package com.baidu.security.engine.config3;

import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpConfig {
    public static String sdkName = "avpsdk";
    public static String sdkDirKey = "avpSdkDir";
    public static boolean debugEnabled = SecurityConstants.debug;
}
