/*
 * Fixed int identifiers for the views a layout uses, which other code reads as static constants.
 */
package com.ixnetec.sdkaar;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e5ad5f3a1baf746d306aca7eb933b55f-R")
public final class R$id {
    public static final int btn_left = 2131361956;
    public static final int btn_midline = 2131361957;
    public static final int btn_right = 2131361959;
    public static final int gif_pic = 2131362238;
    public static final int iv_pic = 2131362342;
    public static final int ll_content = 2131362411;
    public static final int text = 2131362908;

    /**
     * The private constructor blocks instances, so only the static fields are used.
     */
    private R$id() {}
}
