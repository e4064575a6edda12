/*
 * Callbacks the factory drives: start comes first, then success with a newly built or cached
 * engine, or fail.
 */
package com.baidu.security.avp.api;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface IAvpScanEngineFactoryListener {
    /**
     * 表示开始加载
     */
    public void onAvpSdkLoadingStart();

    /**
     * 表示加载插件成功
     */
    public void onAvpSdkLoadingSuccess(IAvpScanEngine engine);

    /**
     * 表示加载插件失败
     */
    public void onAvpSdkLoadingFail();
}
