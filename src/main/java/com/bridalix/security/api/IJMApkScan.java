package com.bridalix.security.api;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 应用查杀
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface IJMApkScan {
    /**
     * 实现每个应用的扫描查杀过程
     */
    void startApkScanning(ScanningListener scanningListener, String path);

    /**
     * 实现扫描全部应用的扫描过程
     */
    void startAllApkScanning(ScanningListener scanningListener);

    /**
     * 设置扫描监听器
     */
    void setScanningListener(ScanningListener scanningListener);
}
