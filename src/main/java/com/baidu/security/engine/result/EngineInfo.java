/*
 * Holds the engine version name and the signature-library version name through plain getters and
 * setters.
 */
package com.baidu.security.engine.result;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineInfo {
    public String getLibVName() {
        return libVName;
    }

    public String getEngineVName() {
        return engineVName;
    }

    private String  engineVName;

    private String libVName;

    @Override
    public String toString() {
        // The printed label is "AcsEngineModel", not the class name.
        return "AcsEngineModel{" +
                "engineVName='" + engineVName + '\'' +
                ", libVName='" + libVName + '\'' +
                '}';
    }

    public void setLibVName(String libVName) {
        this.libVName = libVName;
    }

    public void setEngineVName(String engineVName) {
        this.engineVName = engineVName;
    }
}
