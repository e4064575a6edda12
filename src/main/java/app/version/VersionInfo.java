/*
 * Serializable bean for a version check: version name and code, a download url, an info text, a
 * xieyiCode and two int flags. The flag getters return booleans by comparing the stored int with
 * 1, so any other value reads as false.
 */
package app.version;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class VersionInfo implements Serializable {

    private String androidInfo;
    /**
     * Defaults to 1, so an instance whose flag was never set reports getIsForceUpdate as true,
     * while isWebDownload defaults to 0 and reads false.
     */
    private int isForceUpdate = 1;
    private int xieyiCode;
    private int versionCode;
    private String url;

    public String getAndroidInfo() {
        return androidInfo;
    }

    /**
     * Only exactly 1 counts: 0, 2 or -1 all give false.
     */
    public boolean getIsForceUpdate() {
        return isForceUpdate == 1;
    }

    public boolean getIsWebDownload() {
        return isWebDownload == 1;
    }

    private int isWebDownload;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getXieyiCode() {
        return xieyiCode;
    }

    private String version;

    public void setAndroidInfo(String androidInfo) {
        this.androidInfo = androidInfo;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsWebDownload(int isWebDownload) {
        this.isWebDownload = isWebDownload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setXieyiCode(int xieyiCode) {
        this.xieyiCode = xieyiCode;
    }
}
