package com.alberio.apm.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alberio.muf.plugin.ModuleAnnotation;

// The SDK's cached settings (masp config, slow dispatch config), kept in shared preferences.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class LocalStorage {
    private final SharedPreferences prefs;
    public final Editor editor;

    public LocalStorage(Context context) {
        prefs = context.getSharedPreferences("wsapm_local_storage", Context.MODE_PRIVATE);
        editor = new Editor(prefs.edit());
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void commit() {
            editor.commit();
        }
    }
}
