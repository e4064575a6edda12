package com.ixnetec.sdk.helper;

import com.bridalix.drisk.DataCallBack;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The SDK's callback for the native watch (AttackHelper$1: attack reports, Xposed answer, clock speed),
 * handed to NativeTool.startCSp when the SDK starts its work.
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class AttackHelper {
    public static final DataCallBack dataCallBack = new AttackHelper$1();
}
