/*
 * Holds one fixed int identifier for the dialog layout, and the private constructor prevents
 * instances.
 */
package com.ixnetec.sdkaar;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e5ad5f3a1baf746d306aca7eb933b55f-R")
public final class R$layout {
    public static final int activity_ixnetec_custom_dialog = 2131558537;

    private R$layout() {}
}
