package com.example.zhiyuanzhe.network;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public class ApiException extends RuntimeException {
    private final int errcode;
    private final String errmsg;

    public ApiException(int errcode, String errmsg) {
        super(errmsg);
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
