package com.alberio.muf.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class KitNotRegisterException extends Exception {
    public KitNotRegisterException() {
    }

    public KitNotRegisterException(String message) {
        super(message);
    }
}
