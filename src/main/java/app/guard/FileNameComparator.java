package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.Comparator;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class FileNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        return f1.getName().compareTo(f2.getName());
    }
}
