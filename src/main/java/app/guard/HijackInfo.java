package app.guard;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * A screen hijack: the app whose activity covered ours, and the steps (HijackedAttachTask).
 */
public class HijackInfo extends ReportBase {
    public String appName;
    public String packageName;
    public String appVersion;
    public String signMd5;
    public String installPath;
    public String hijackActivityName;
    public String hijackedActivityName;
    public List<AttackStep> attackStep;
    public String remark;
}
