/*
 * Holds the outcome of scanning one file: its path, a danger level, two flags, a list of threat
 * details and the raw JSON text the scan produced. Only the JSON string is read back into
 * structure. getMagicMd5 parses it on every call, and setFilteredJson rewrites it in place. Both
 * do nothing useful until setJsonResult has stored text: without it, the first returns an empty
 * string and the second leaves the object unchanged.
 */
package com.baidu.security.avp.api.model;

import com.baidu.security.avp.api.config.AvpFeatureConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpScanResult implements Serializable {
    private boolean isStubbornVirus;
    private boolean isSampleWanted;
    private int level; //危险等级
    /**
     * Starts as an empty list, but setThreatInfos stores whatever reference it is given, including
     * null, which toString tolerates.
     */
    private List<AvpThreatInfo> threatInfos = new ArrayList<>();
    private String path;
    /**
     * Raw scan output as JSON text; the source for getMagicMd5 and the target of setFilteredJson.
     */
    private String jsonResult;


    public String getJsonResult() {
        return jsonResult;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Parses jsonResult afresh on each call and returns its magic_md5 member. A missing member,
     * null JSON and unparsable JSON all yield the empty string, so callers cannot tell these cases
     * apart.
     */
    public String getMagicMd5(){
        try {
            if (jsonResult != null) {
                JSONObject jsonObject = new JSONObject(jsonResult);
                return jsonObject.optString("magic_md5");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPath() {
        return path;
    }

    public List<AvpThreatInfo> getThreatInfos() {
        return threatInfos;
    }

    public boolean isSampleWanted() {
        return isSampleWanted;
    }

    public boolean isStubbornVirus() {
        return isStubbornVirus;
    }

    /**
     * Keeps only the virus_name entries absent from virusList, in their original order, and writes
     * level as rating. The level field itself stays as it was. Example: [a, b, c] filtered by [b]
     * becomes [a, c], while filtering by [a, b, c] removes the key entirely rather than leaving an
     * empty array.
     */
    public void setFilteredJson(int level, List<String> virusList) {
        try {
            if (jsonResult != null) {
                JSONObject jsonObject = new JSONObject(jsonResult);

                JSONArray jsonArray = jsonObject.optJSONArray("virus_name");
                JSONArray newJsonArray = new JSONArray();
                if(jsonArray != null){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String virusName = jsonArray.getString(i);
                        if (!virusList.contains(virusName)) {
                            newJsonArray.put(virusName);
                        }
                    }
                }

                if(newJsonArray.length() > 0){
                    jsonObject.put("virus_name", newJsonArray);
                }else{
                    jsonObject.remove("virus_name");
                }

                jsonObject.put("rating", level);

                // Assigned only after every step succeeds, so a JSONException anywhere above
                // leaves the previous jsonResult intact.
                jsonResult = jsonObject.toString();
            }
        } catch (JSONException e) {
            // Parse failures are swallowed, and the trace is printed only when the DEBUG flag is
            // set.
            if (AvpFeatureConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSampleWanted(boolean sampleWanted) {
        isSampleWanted = sampleWanted;
    }

    public void setStubbornVirus(boolean stubbornVirus) {
        isStubbornVirus = stubbornVirus;
    }

    public void setThreatInfos(List<AvpThreatInfo> threatInfos) {
        this.threatInfos = threatInfos;
    }


    @Override
    public String toString() {
        return "AvpScanResult{" +
                "level=" + level +
                ", isStubbornVirus='" + isStubbornVirus + '\'' +
                ", isSampleWanted='" + isSampleWanted + '\'' +
                ", threatInfos=" + (threatInfos != null ? threatInfos.toString() : "") +
                ", path='" + path + '\'' +
                ", jsonResult='" + jsonResult + '\'' +
                '}';
    }
}
