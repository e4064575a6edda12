package com.example.zhiyuanzhe.base;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The "data" object of each reply: {status, message, data}. */
@ModuleAnnotation("comom_home")
public class ApiResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
