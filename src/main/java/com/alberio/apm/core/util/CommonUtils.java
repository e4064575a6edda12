/*
 * Small static helpers for cleaning input values: one keeps an int only when it lies inside an
 * inclusive range and otherwise returns a fallback, and the other turns a JSONArray into a String
 * array that holds only its non-empty entries.
 */
package com.alberio.apm.core.util;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@ModuleAnnotation("")
public final class CommonUtils {

    /**
     * Both bounds are inclusive and nothing is clamped: with min 1 and max 10, a value of 10 is
     * returned as is, while 0 or 11 gives defaultValue.
     */
    public static int clampOrDefault(int min, int max, int value, int defaultValue) {
        if ((value < min) || (value > max)) {
            return defaultValue;
        }

        return value;
    }

    /**
     * A null or empty array gives a zero-length array, so callers never get null back; entries for
     * which optString yields an empty string are skipped.
     */
    public static String[] toNonEmptyStringArray(JSONArray array) {
        if (array == null || array.length() == 0) {
            return new String[0];
        }

        List<String> ret = new ArrayList<>(array.length());

        for (int i=0; i<array.length(); ++i) {
            String s = array.optString(i);
            if (!TextUtils.isEmpty(s)) {
                ret.add(s);
            }
        }
        return ret.toArray(new String[ret.size()]);
    }

}
