/*
 * Callback that receives a root check's result: true means the device was found rooted.
 */
package com.bridalix.security.api;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 设备是否root的监听器
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface DetectedListener {
    void phoneRooted(boolean isRooted);
}
