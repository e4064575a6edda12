package com.example.zhiyuanzhe.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showEmpty();
}
