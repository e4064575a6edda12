/*
 * Holds shared detection state in one process-wide object reached through HolderInstance.INSTANCE:
 * lists of rules, result entries and monitored files, a list of names, and app and system details.
 * Other code fills these fields, and the two lookups scan the result entries linearly, by code or
 * by message.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackState {

    public final List<DangerRule> hookInfos;
    public final List<ResultEntry> callInfos;
    public final List<MonitorFile> attackInfos;
    public final ArrayList<String> names;
    public AppInfoCollector.AppInfo holder;
    public String name;
    public String systemVersion;

    public AttackState() {
        hookInfos = new ArrayList<>();
        // Only the result list is copy-on-write, so it can be read and appended from different
        // threads; the other three lists are plain ArrayLists.
        callInfos = new CopyOnWriteArrayList<>();
        attackInfos = new ArrayList<>();
        names = new ArrayList<>();
    }

    /**
     * Returns true at the first entry whose code equals type, and false for an empty list.
     */
    public boolean hasCallInfo(int type) {
        for (int i = 0; i < callInfos.size(); i++) {
            ResultEntry info = callInfos.get(i);
            if (info.code == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name must not be null, since equals is called on it; entries with a null message simply
     * don't match.
     */
    public boolean hasHookName(String name) {
        for (int i = 0; i < callInfos.size(); i++) {
            ResultEntry info = callInfos.get(i);
            if (name.equals(info.message)) {
                return true;
            }
        }
        return false;
    }


    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public static class HolderInstance {
        /**
         * The nested holder creates the instance on first access to INSTANCE, and JVM class
         * initialisation makes sure that happens once.
         */
        public static final AttackState INSTANCE = new AttackState();
    }


}
