package com.alberio.apm.core.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

// Answer of an enqueued Call.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Callback {
    void onResponse(Call call, Response2 response);

    void onFailure(Call call, IOException e);
}
