package com.alberio.muf;

import android.content.Context;

import com.alberio.muf.auth.MufConstants;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.plugin.ModuleAnnotation;

// Public entry of the MUF framework over auth.MufEngine.
@ModuleAnnotation("jetified-MUF.jar")
public class MUFEngine extends MufEngine {

    private MUFEngine(Context context) {
        super(context);
    }

    public static MUFEngine getInstance(Context context) {
        synchronized (MufEngine.class) {
            if (instance == null) {
                MUFEngine engine = new MUFEngine(context);
                instance = engine;
                engine.initEngine(context.getApplicationContext());
            }
            return (MUFEngine) instance;
        }
    }

    // 0 registered, -1 failed, -2 already registered
    public static int registKit(Context context, Class<? extends MUFKit> clazz, MUFKitConfig config) {
        return getInstance(context).registerKit(context.getApplicationContext(), clazz, config);
    }

    public static void setAppKey(Context context, String key, String secret) {
        getInstance(context).setAppKey(key, secret);
    }

    public static boolean reauth(Context context) {
        return getInstance(context).reauth2();
    }

    public static MUFLogLevel getLogLevel() throws KitNotRegisterException {
        if (instance == null) {
            throw new KitNotRegisterException("MUF engine not initialized");
        }
        return MufConstants.logLevel.get();
    }

    public void setUserId(String id) {
        uuid.set(id);
    }
}
