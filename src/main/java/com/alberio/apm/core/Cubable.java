package com.alberio.apm.core;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Cubable {
    void onAction(ActionData action);

    void onPageChange(PageData page);
}
