package com.alberio.muf.report;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-MUF.jar")
public class ReportItem {
    public String url;
    public String filePath;
    public JSONObject data;
    //上传失败次数
    int count = 0;

    ReportItem(String url, String filePath, JSONObject data) {
        this.url = url;
        this.filePath = filePath;
        this.data = data;
    }

    static ReportItem parse(String line) throws JSONException {
        JSONObject jsonObject = new JSONObject(line);
        if (jsonObject.has("url") && jsonObject.has("filePath")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return null;
            }
            ReportItem item = new ReportItem(jsonObject.optString("url"), jsonObject.optString("filePath"), data);
            item.count = jsonObject.optInt("count");
            return item;
        }
        return null;
    }

    JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("url", url);
        obj.put("filePath", filePath);
        obj.put("count", count);
        obj.put("data", data);
        return obj;
    }

    void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
