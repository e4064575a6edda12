/*
 * Holds one file's cloud scan verdict. ScanClient creates one per entry of the response's data
 * array, sets the level, file hash and one ThreatInfo2 per matched threat name, then files it in a
 * map under that hash.
 */
package com.baidu.security.engine.model2;

import com.baidu.security.engine.request.ThreatInfo2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class ScanResult implements Serializable {

    private int level = 0;
    /**
     * Starts as an empty mutable list, so the parser can append through getThreatInfos without
     * calling the setter. toString still guards against a null passed to setThreatInfos.
     */
    private List<ThreatInfo2> threatInfos = new ArrayList<>();
    private String path;
    private String jsonResult;
    private String apkMd5;

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "BdeScanResult{" +
                "level=" + level +
                ", threatInfos=" + (null != threatInfos ? threatInfos.toString() : "") +
                ", path='" + path + '\'' +
                ", jsonResult='" + jsonResult + '\'' +
                '}';
    }

    public String getPath() {
        return path;
    }

    public String getJsonResult() {
        return jsonResult;
    }


    public List<ThreatInfo2> getThreatInfos() {
        return threatInfos;
    }

    public void setThreatInfos(List<ThreatInfo2> threatInfos) {
        this.threatInfos = threatInfos;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
