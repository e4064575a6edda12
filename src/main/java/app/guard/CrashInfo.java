/*
 * Plain data holder for one crash: name, type and subtype, description, stack trace, logcat text,
 * time, an extra id and a summary. toString prints every field except crashName.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashInfo {

    public String crashName;
    public String crashType;
    public String subCrashType;
    public String crashDes;
    public String stacktrace;
    public String logcat;
    public long crashTime;
    public String expandId;
    public String abstractInfo;


    @Override
    public String toString() {
        return "CrashInfo{" +
                "stacktrace='" + stacktrace + '\'' +
                ", logcat='" + logcat + '\'' +
                ", crashType='" + crashType + '\'' +
                ", subCrashType='" + subCrashType + '\'' +
                ", expandId='" + expandId + '\'' +
                ", abstractInfo='" + abstractInfo + '\'' +
                ", crashDes='" + crashDes + '\'' +
                ", crashTime=" + crashTime +
                '}';
    }
}
