package com.alberio.muf.auth;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class KitInfo {
    public String name;
    public String version;
}
