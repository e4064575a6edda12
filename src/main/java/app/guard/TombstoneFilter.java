/*
 * Accepts file names that start with "tombstone_" and end with any of the given suffixes, for use
 * with File.list or listFiles.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FilenameFilter;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class TombstoneFilter implements FilenameFilter {
    public final String[] suffixes;

    public TombstoneFilter(String[] suffixes) {
        this.suffixes = suffixes;
    }

    @Override // java.io.FilenameFilter
    public boolean accept(File file, String name) {
        // The prefix check is case-sensitive and runs first, so any other name is rejected without
        // scanning suffixes.
        if (!name.startsWith("tombstone_")) {
            return false;
        }
        for (String suffix : this.suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        // An empty suffix array rejects every name, while an empty-string suffix accepts any
        // tombstone_ name.
        return false;
    }
}
