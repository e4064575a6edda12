/*
 * Outcome listener for enqueued diagnosis calls; both paths receive a DiagnosisReport, and failure
 * also receives an IOException.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

/**
 * Callback
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public interface DiagnosisCallback {

    void onSuccess(DiagnosisReport result);

    void onFailure(DiagnosisReport result, IOException e);

}
