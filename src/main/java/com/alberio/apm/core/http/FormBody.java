/*
 * Renders name/value pairs as an ampersand-joined form string, with a builder that collects pairs
 * in two parallel lists and hands them to the body.
 */
package com.alberio.apm.core.http;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class FormBody extends HttpRequest {

    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private final List<String> names;
    private final List<String> values;

    /**
     * Copies both lists into read-only lists, so later changes to the builder's lists do not reach
     * this body.
     */
    FormBody(List<String> names, List<String> values) {
        this.names = Collections.unmodifiableList(new ArrayList<String>(names));
        this.values = Collections.unmodifiableList(new ArrayList<String>(values));
    }

    @Override
    public final String content() {
        // Pair i is names[i] and values[i], appended as-is without escaping; for names [a, b] and
        // values [1, 2] the result is a=1&b=2, and no pairs gives an empty string.
        StringBuilder s = new StringBuilder();

        // Relies on values being at least as long as names; add appends to both lists together,
        // which keeps them the same length.
        for (int i = 0, size = names.size(); i < size; i++) {
            if (i > 0) {
                s.append('&');
            }
            s.append(names.get(i));
            s.append('=');
            s.append(values.get(i));
        }
        return s.toString();
    }

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public static final class Builder {
        private final List<String> names = new ArrayList<String>();
        private final List<String> values = new ArrayList<String>();
        private final Charset charset;

        public Builder() {
            this((byte) 0);
        }

        private Builder(byte b) {
            // TextUtils.isEmpty(null) is true, so the charset is always UTF-8.
            this.charset = Charset.forName(TextUtils.isEmpty(null) ? "UTF-8" : null);
        }

        private Builder add(String name, String value) {
            // Nulls are rejected before either list changes, so one list never gets an entry the
            // other lacks.
            if (name == null) throw new NullPointerException("name == null");
            if (value == null) throw new NullPointerException("value == null");
            try {
                this.names.add(name);
                this.values.add(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        private FormBody build() {
            return new FormBody(this.names, this.values);
        }
    }
}
