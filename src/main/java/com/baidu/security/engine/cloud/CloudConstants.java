/*
 * Declares the three states the cloud scanning engine can be in: idle, scanning, or unable to
 * work, as the constant comments describe.
 */
package com.baidu.security.engine.cloud;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface CloudConstants {

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static enum CloudState {
        // 空闲
        STATE_IDLE,
        // 正在扫描
        STATE_SCANNING,
        // 无法工作状态
        STATE_NOT_WORKING;
    }
}
