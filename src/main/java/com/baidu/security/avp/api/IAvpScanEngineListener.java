/*
 * The callback set passed to IAvpScanEngine.startScan; progress gives a total, an index and one
 * AvpScanResult, and finish gives a list of results.
 */
package com.baidu.security.avp.api;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface IAvpScanEngineListener {
    public void onAvpStart();

    public void onAvpProgress(int totalSize, int completeIndex, AvpScanResult result);

    public void onAvpFinish(List<AvpScanResult> results);

    public void onAvpEnd();

    public void onAvpCancel();
}
