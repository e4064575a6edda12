package com.alberio.muf.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class ParameterException extends Exception {
    public ParameterException() {
    }

    public ParameterException(String message) {
        super(message);
    }
}
