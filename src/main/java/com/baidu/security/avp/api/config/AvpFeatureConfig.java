package com.baidu.security.avp.api.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/** SDK switches set from avp_config.properties; no server domain is built in (domain_all sets it). */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpFeatureConfig {
    public static boolean DEBUG = false;
    public static final String DEFAULT_DOMAIN = "";
    public static final String DEFAULT_SERVER_DOMAIN = DEFAULT_DOMAIN;
    public static String SERVER_DOMAIN = DEFAULT_DOMAIN;
}
