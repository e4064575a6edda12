/*
 * Report body that extends ReportBase and names the function found to be tampered with.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class TamperInfo extends ReportBase {
    public String tamperedFunction;

    public TamperInfo() {
    }
}
