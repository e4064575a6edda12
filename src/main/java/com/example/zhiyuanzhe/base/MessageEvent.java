package com.example.zhiyuanzhe.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class MessageEvent {
    private final String type;
    private final String message;

    public MessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
