/*
 * Declares one root check whose result is delivered through a DetectedListener callback instead of
 * a return value.
 */
package com.bridalix.security.inter;

import com.bridalix.security.api.DetectedListener;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public interface DetectPhone {
    void checkRooted(DetectedListener detectedListener);
}
