package com.veldazo.library.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Gson helpers. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** Like toJson, keeping null fields. */
    public static String toJson2(Object obj) {
        return new GsonBuilder().serializeNulls().create().toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
