/*
 * Declares a nested enum of three states (idle, scanning, not working) and a cancelScan request
 * for implementers to provide.
 */
package com.baidu.security.engine.bde;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface BdeState {

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static enum State {

        /**
         * 空闲状态
         */
        STATE_IDLE,

        /**
         * 扫描中
         */
        STATE_SCANNING,

        /**
         * 不可用
         */
        STATE_NOT_WORKING;
    }


    void cancelScan();
}
