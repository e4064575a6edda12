package com.example.zhiyuanzhe.base;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
