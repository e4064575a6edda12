/*
 * Stores the result of one file scan: the path, the converted threats, the JSON summary string and
 * a level that is the highest threat rating. It is Serializable, so records can be stored and
 * passed around as objects.
 */
package com.baidu.security.engine.result;

import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class EngineRecord implements Serializable {

    public String getJsonResult() {
        return jsonResult;
    }

    private String jsonResult;
    /**
     * Starts at 1, so a record with no threats, or only threats rated below 1, keeps level 1.
     */
    private int level = 1;

    public String getPath() {
        return path;
    }

    private String path;
    private List<AvpThreatInfo> threatInfos;

    public List<AvpThreatInfo> getThreatInfos() {
        return threatInfos;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "AcsScanResult {" +
                "level='" + level + '\'' +
                ", threatInfos=" + (threatInfos == null ? "" : threatInfos.toString()) +
                ", path='" + path + '\'' +
                ", jsonResult='" + jsonResult + '\'' +
                '}';
    }

    /**
     * Used for files with no threats; threatInfos stays null.
     */
    public EngineRecord(String path, String json) {
        this.path = path;
        this.level = 1;
        jsonResult = json;
    }

    public EngineRecord(String path, List<AvpThreatInfo> threatInfos, String json) {
        this.threatInfos = threatInfos;
        this.path = path;
        // level is the highest rating among the threats, at least 1
        if (threatInfos != null) {
            // For example, ratings 2 and 4 give level 4, and an empty list keeps level 1.
            for (AvpThreatInfo threatInfo : threatInfos) {
                if (threatInfo.getRating() > level) {
                    level = threatInfo.getRating();
                }
            }
        }
        this.jsonResult = json;
    }

    /**
     * Lets ScanTask set the path on records taken from the cache.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
