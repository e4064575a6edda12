/*
 * Wraps a JSON array or object as a request body whose content is that value's JSON text.
 */
package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class JsonPayload extends HttpRequest {
    private Object value;

    private JsonPayload(JSONArray jsonArray) {
        value = jsonArray;
    }

    private JsonPayload(JSONObject data) {
        value = data;
    }

    @Override
    public final String content() {
        // A null wrapped value yields null instead of a string.
        if (value == null) {
            return null;
        }
        return value.toString();
    }
}
