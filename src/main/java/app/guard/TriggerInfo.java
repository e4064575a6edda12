/*
 * Holds a key, a label and an extra string. The three-argument constructor takes them in key,
 * label, extra order, not in field order.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class TriggerInfo {
    public String key;
    public String extra;
    public String label;

    public TriggerInfo() {
    }

    public TriggerInfo(String key, String label, String extra) {
        this.key = key;
        this.extra = extra;
        this.label = label;
    }
}
