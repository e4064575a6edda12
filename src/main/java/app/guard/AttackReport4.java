package app.guard;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * An injection attack (InjectionAttackTask): frame type, injected file and its digests, steps.
 */
public class AttackReport4 extends ReportBase {
    public String name;
    public String path;
    public String md5;
    public String level;
    public String sha1;
    public List<AttackStep> attackSteps;
}
