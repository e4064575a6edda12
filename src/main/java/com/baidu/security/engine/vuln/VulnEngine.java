/*
 * Declares the lifecycle states of a vulnerability engine. VulnScanEngine starts in
 * STATE_NOT_WORKING and moves to STATE_IDLE in initialize.
 */
package com.baidu.security.engine.vuln;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface VulnEngine {

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public enum State {
        STATE_IDLE,
        STATE_SCANNING,
        STATE_NOT_WORKING,
        STATE_ENGINE_ERROR
    }
}
