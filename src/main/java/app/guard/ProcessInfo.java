/*
 * Plain holder for one process entry, with user, pid, ppid and name kept as strings; toString
 * renders all four as quoted pairs inside PInfo{...}.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ProcessInfo {
    public String user;
    public String pid;
    public String ppid;
    public String name;

    @Override
    public String toString() {
        return "PInfo{" +
                "user='" + user + '\'' +
                ", pid='" + pid + '\'' +
                ", ppid='" + ppid + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
