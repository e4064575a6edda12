/*
 * Stands in for the SDK native library's callback interface (com.bridalix.drisk.DataCallBack):
 * what the native detectors report back to Java.
 */
package com.bridalix.drisk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DataCallBack {
    void callback(Context context, int type, JSONObject jsonObject);

    void callbackForVirus(Context context, int type, JSONArray jsonArray);

    void callbackSpeed(float speed);

    void callbackXp(boolean isXp);

    void connect(String str, int i);
}
