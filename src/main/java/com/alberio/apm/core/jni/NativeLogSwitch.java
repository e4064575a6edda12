/*
 * Wraps the native debug-log switch behind the library-loaded check, returning -1 instead of
 * calling native code when the library is absent.
 */
package com.alberio.apm.core.jni;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class NativeLogSwitch {

    private static int applyLogDebug(boolean on) {
        if (!NativeMethod.isLoaded()) {
            return -1;
        }
        return NativeMethod.logDebug(on);
    }

    private static boolean isNativeReady() {
        return NativeMethod.isLoaded();
    }
}
