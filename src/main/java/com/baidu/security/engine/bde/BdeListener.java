/*
 * Callbacks for one scan run: start, finish with the list of ScanResult objects, cancel, and end.
 */
package com.baidu.security.engine.bde;

import com.baidu.security.engine.model2.ScanResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface BdeListener {

    public void onBdeStart();

    public void onBdeFinish(List<ScanResult> arr);

    public void onBdeCancel();

    public void onBdeEnd();
}
