package com.baidu.security.engine;

import com.alberio.muf.plugin.ModuleAnnotation;

/** "type" and "sub_type" values of a scanned file in the engines' JSON results. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanTypes {
    public static final String TYPE_APK = "1";
    public static final String TYPE_FILE = "2";
    public static final String SUB_TYPE_SYSTEM = "1";
    public static final String SUB_TYPE_USER = "2";
    public static final String SUB_TYPE_OTHER = "3";
}
