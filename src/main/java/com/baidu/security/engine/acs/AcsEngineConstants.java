/*
 * Declares two enums for the android cloud scan engine: result codes (success plus three failure
 * kinds) and engine states (idle, scanning, not working, engine error).
 */
package com.baidu.security.engine.acs;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Constants for the android cloud scan engine
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface AcsEngineConstants {

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    enum ResultCode {
        SUCCESS, FAIL_ALREADY_INIT, FAIL_ENGINE_ERROR, FAIL_LOCAL_LIB_ERROR;
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    enum EngineState {
        STATE_IDLE, STATE_SCANNING, STATE_NOT_WORKING, STATE_ENGINE_ERROR;
    }

}
