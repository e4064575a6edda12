package app.guard;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * An attack found on the device: the attack fields AppAttackTask reads from the native report,
 * the attacking app's fields VirtualLocationTask fills, and the steps.
 */
public class ScanResult3 extends ReportBase {
    public String attackType;
    public String attackAppName;
    public String attackAppPackageName;
    public String attackAppVersionName;
    public String attackAppPath;
    public String attackAppMd;
    public String attackFileName;
    public String attackMd;
    public String entrance;
    public String type;
    public String entryClass;
    public String apkPath;
    public List<AttackStep> steps;
    public String appName;
    public String packageName;
    public String versionName;
    public String versionCode;
    public String signature;
    public List<AttackStep> attackSteps;
}
