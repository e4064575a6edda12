/*
 * Mutable container for one scan's results: danger rules, result entries and monitored files, plus
 * the app key and the strategy.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanResult2 {
    /**
     * The three lists are final and start empty, so they are never null; callers add to them
     * instead of replacing them.
     */
    public final List<DangerRule> items = new ArrayList();
    public final List<ResultEntry> entries = new ArrayList();
    public final ArrayList<MonitorFile> records = new ArrayList();
    public String appKey;
    public StrategyBean strategy;

    public ScanResult2() {
    }
}
