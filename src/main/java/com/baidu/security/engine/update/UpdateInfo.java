package com.baidu.security.engine.update;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The update server's answer: newest library version, its download url, md5 and file name. */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class UpdateInfo {
    private int vid;
    private String requestId;
    private String url;
    private String md5;
    private String fileName;
    private int networkType;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    /** The library's version name is its file name. */
    public String getVersionName() {
        return fileName;
    }

    @Override
    public String toString() {
        return "UpdateInfo{vid=" + vid + ", requestId=" + requestId + ", url=" + url + ", md5=" + md5
                + ", fileName=" + fileName + ", networkType=" + networkType + "}";
    }
}
