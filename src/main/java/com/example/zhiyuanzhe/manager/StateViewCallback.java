package com.example.zhiyuanzhe.manager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface StateViewCallback {
    void onRetry();
}
