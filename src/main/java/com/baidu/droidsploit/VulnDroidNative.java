package com.baidu.droidsploit;

import com.alberio.muf.plugin.ModuleAnnotation;

/** JNI binding of the vulnerability scanner (libvulndroid); disabled when the library is not loaded. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class VulnDroidNative {
    public static boolean disabled = false;

    static {
        try {
            System.loadLibrary("vulndroid");
        } catch (UnsatisfiedLinkError e) {
            disabled = true;
        }
    }

    private final String apkPath;

    public VulnDroidNative(String apkPath) {
        this.apkPath = apkPath;
    }

    public native String vulnScanApk(String path);
}
