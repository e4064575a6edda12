/*
 * Holds shared engine settings: the private directory name, the tag passed to the debug logger,
 * and a debug switch copied once from SecurityConstants when this class loads.
 */
package com.baidu.security.engine.config;

import com.baidu.security.config.SecurityConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineConstants {

    /**
     * 文件夹的名称
     */
    public static String sdkDirName = "avpSdkDir";
    /**
     * sdk name
     */
    public static String sdkName = "avpsdk";


    /**
     * 是否开启debug
     */
    public static boolean debugEnabled = SecurityConstants.debug;
}
