package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface JsonSerializable {
    JSONObject toJson() throws JSONException;

    void fromJson(JSONObject json);
}
