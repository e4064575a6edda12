/*
 * Holds one fixed int identifier for the dialog theme, and no instances can be made.
 */
package com.ixnetec.sdkaar;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e5ad5f3a1baf746d306aca7eb933b55f-R")
public final class R$style {
    public static final int ThemeIxnetecDialog = 2131952399;

    private R$style() {}
}
