/*
 * Shared SDK constants: a directory name, a log tag, and a debug flag copied from
 * SecurityConstants when this class initializes; all three are public, non-final statics.
 */
package com.baidu.security.policy.constant;

import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SdkConstants {

    public static String sdkDirName = "avpSdkDir";
    public static String logTag = "avpsdk";

    public static boolean debug = SecurityConstants.debug;

}
