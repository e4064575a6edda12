package com.alberio.muf;

import android.content.Context;

import com.alberio.muf.auth.MessageKit;
import com.alberio.muf.plugin.ModuleAnnotation;

// A kit of the MUF framework: created by MUFEngine.registKit, reached by messages through the router.
@ModuleAnnotation("jetified-MUF.jar")
public abstract class MUFKit extends MessageKit {
    public MUFKit(Context context, MUFKitConfig config) {
        super(context, config);
    }
}
