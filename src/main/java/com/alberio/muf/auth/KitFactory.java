package com.alberio.muf.auth;

import android.content.Context;

import com.alberio.muf.MUFKit;
import com.alberio.muf.MUFKitConfig;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Constructor;

@ModuleAnnotation("jetified-MUF.jar")
final class KitFactory {

    // null when the kit has no (Context, MUFKitConfig) constructor or it fails
    static MUFKit createKit(Context context, Class<? extends MUFKit> clazz, MUFKitConfig config) {
        try {
            Constructor<? extends MUFKit> constructor = clazz.getDeclaredConstructor(Context.class, MUFKitConfig.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, config);
        } catch (Throwable e) {
            MufLogger.errorStackTrace(e);
            return null;
        }
    }
}
