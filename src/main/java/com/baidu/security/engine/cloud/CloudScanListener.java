/*
 * Callback interface for a cloud scan's lifecycle, notified when the scan starts, when it is
 * cancelled, when it ends, and with the list of AvpScanResult objects when it finishes.
 */
package com.baidu.security.engine.cloud;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface CloudScanListener {
    /**
     * 云查杀开始
     */
    public void onCloudStart();
    /**
     * 云查杀被取消
     */
    public void onCloudCancel();

    public void onCloudEnd();
    /**
     * 云扫描结束
     */
    public void onCloudFinish(List<AvpScanResult> results);
}
