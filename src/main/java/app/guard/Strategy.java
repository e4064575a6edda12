/*
 * Strategy holds no fields, so toString always returns the same fixed text with empty, zero and
 * null values for each listed item.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class Strategy {

    @Override
    public String toString() {
        return "Strategy [alert_content=" + "" + ", toast_content=" + ""
                + ", itemType=" + 0 + ", itemName="
                + (String) null + ", virus_strategy="
                + 0 + ", attack_strategy=" + 0 + "]";
    }
}
