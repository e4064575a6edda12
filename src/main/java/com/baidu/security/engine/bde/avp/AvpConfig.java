/*
 * Holds mutable static settings: an SDK name, a directory name, and an enabled flag read from
 * SecurityConstants.debug when the class loads.
 */
package com.baidu.security.engine.bde.avp;

import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpConfig {
    /**
     * sdk 名称
     **/
    public static String sdkName = "avpsdk";

    public static String sdkDir = "avpSdkDir";

    public static boolean enabled = SecurityConstants.debug;
}
