package com.alberio.muf;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public enum MUFLogLevel {
    VERBOSE(0), DEBUG(1), INFO(2), WARN(3), ERROR(4);

    private final int value;

    MUFLogLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    // null when no level has this value
    public static MUFLogLevel valueOf(int value) {
        for (MUFLogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }
}
