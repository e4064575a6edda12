/*
 * Pairs a target name with an integer priority and a cached flag. Targets sort by ascending
 * priority and count as equal whenever their priorities match, whatever their names.
 */
package com.baidu.security.engine.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanTarget implements Comparable {

    private String name;
    private int priority;
    private boolean cached;

    public ScanTarget(String name, int priority) {
        this(name, priority, false);
    }

    public ScanTarget(String name, int priority, boolean isCached) {
        this.name = name;
        this.priority = priority;
        this.cached = isCached;
    }

    public String getName() {
        return this.name;
    }

    public int getPriority() {
        return this.priority;
    }

    // orders by ascending priority
    @Override
    public int compareTo(Object other) {
        // Example: priority 2 compared with 5 gives -3, so it sorts first; passing any object that
        // is not a ScanTarget throws ClassCastException at the cast.
        ScanTarget target = (ScanTarget) other;
        return priority - target.priority;
    }

    @Override
    public boolean equals(Object obj) {
        // Name and cached flag are ignored, so targets with different names but the same priority
        // are equal, matching compareTo's result of 0.
        if (obj instanceof ScanTarget) {
            if (priority == ((ScanTarget) obj).priority) {
                return true;
            }
        }
        return false;
    }
}
