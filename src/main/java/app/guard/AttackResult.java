/*
 * Report data pairing a float risk score with the list of attack steps, on top of ReportBase.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackResult extends ReportBase {

	public float riskScore;

	public List<AttackStep> attackSteps;

}
