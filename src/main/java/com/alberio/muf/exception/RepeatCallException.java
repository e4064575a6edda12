package com.alberio.muf.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class RepeatCallException extends Exception {
    public RepeatCallException() {
    }

    public RepeatCallException(String message) {
        super(message);
    }
}
