/*
 * Asynchronous, request-like handle for one diagnosis run, started with enqueue and a callback,
 * and cancellable.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Call
 * <p>
 * 类似于接口请求的接口
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public interface DiagnosisCall {

    void enqueue(DiagnosisCallback callback);

    void cancel();

}
