/*
 * Two small static helpers: a range check that falls back to a default, and a conversion from a
 * JSONArray to a String array that drops empty entries.
 */
package com.alberio.apm.core.util;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ArrayUtils {

    /**
     * Returns value only when it lies within min..max inclusive, otherwise defValue; for example
     * clamp(1, 10, 12, 5) gives 5.
     */
    public static int clamp(int min, int max, int value, int defValue) {
        if (value >= min && value <= max) {
            return value;
        } else {
            return defValue;
        }
    }

    public static String[] toStringArray(JSONArray json) {
        // A null or empty array gives a zero-length array, never null.
        if (json == null || json.length() == 0) {
            return new String[0];
        }

        List<String> items = new ArrayList<>(json.length());
        for (int i = 0; i < json.length(); i++) {
            String item = json.optString(i);
            if (!TextUtils.isEmpty(item)) {
                items.add(item);
            }
        }

        return items.toArray(new String[items.size()]);
    }
}
