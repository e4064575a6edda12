package com.bridalix.security.api;

import com.bridalix.security.bean.BaseInfoAPP;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 应用查杀回调监听器
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface ScanningListener {
    /**
     * 扫描过程
     */
    void scanningProcess(int currentItem, int totalSize, BaseInfoAPP baseInfo);

    /**
     * 扫描完成
     */
    void scanningSuccess(List<BaseInfoAPP> apkInfos);

    /**
     * 扫描完成,返回危险应用列表
     */
    void scanningFoundDangerApp(List<BaseInfoAPP> apkInfos);
}
