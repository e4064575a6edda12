package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class MethodTraceEntry {
    public String tag;
    public String message;
    public long timestamp;
    public StackTraceElement[] stackTrace;
    public String processName;
    public String packageName;

    public static boolean equalsNullable(String a, String b) {
        return a == b || (a != null && a.equals(b));
    }

    public String stackTraceToString() {
        if (stackTrace == null) return null;
        StringBuffer sb = new StringBuffer();
        for (StackTraceElement s : stackTrace) {
            sb.append(s.toString()).append("\n");
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MethodTraceEntry)) return false;
        MethodTraceEntry c = (MethodTraceEntry) o;
        if (!equalsNullable(this.tag, c.tag)) return false;
        if (!equalsNullable(this.processName, c.processName)) return false;
        if (!equalsNullable(this.packageName, c.packageName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 31 + (tag == null ? 0 : tag.hashCode());
        hash = hash * 31 + (processName == null ? 0 : processName.hashCode());
        hash = hash * 31 + (packageName == null ? 0 : packageName.hashCode());
        return hash;
    }
}
