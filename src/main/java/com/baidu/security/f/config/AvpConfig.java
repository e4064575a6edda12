/*
 * Holds mutable static SDK settings. The sample classes here read only sdkName, which they pass to
 * DebugLog as the tag.
 */
package com.baidu.security.f.config;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpConfig {
    public static boolean enabled = false;
    public static String sdkName = "avpsdk";
    public static String sdkDir = "avpSdkDir";
}
