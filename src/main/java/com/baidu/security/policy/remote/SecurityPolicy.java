package com.baidu.security.policy.remote;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The server's "ch_setting" policy as PolicyClient parses it. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class SecurityPolicy {
    private int cc;
    private String sfb;
    private int cloudscanType;
    private int serverAcsScanType;
    private int serverScanMode;
    private int scanFilterMode;
    private String scanFilePath;
    private int scanRegion;
    private String networkType;

    public void setCc(int cc) {
        this.cc = cc;
    }

    public void setSfb(String sfb) {
        this.sfb = sfb;
    }

    public void setCloudscanType(int cloudscanType) {
        this.cloudscanType = cloudscanType;
    }

    public void setServerAcsScanType(int serverAcsScanType) {
        this.serverAcsScanType = serverAcsScanType;
    }

    public void setServerScanMode(int serverScanMode) {
        this.serverScanMode = serverScanMode;
    }

    public void setScanFilterMode(int scanFilterMode) {
        this.scanFilterMode = scanFilterMode;
    }

    public void setScanFilePath(String scanFilePath) {
        this.scanFilePath = scanFilePath;
    }

    public void setScanRegion(int scanRegion) {
        this.scanRegion = scanRegion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    @Override
    public String toString() {
        return "SecurityPolicy{cc=" + cc + ", sfb=" + sfb + ", cloudscanType=" + cloudscanType
                + ", serverAcsScanType=" + serverAcsScanType + ", serverScanMode=" + serverScanMode
                + ", scanFilterMode=" + scanFilterMode + ", scanFilePath=" + scanFilePath
                + ", scanRegion=" + scanRegion + ", networkType=" + networkType + "}";
    }
}
