/*
 * Single shared tag that the diagnosis code passes with its ApmLog messages.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Log Tag
 */
@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisLogTag {

    public static final String TAG = "[WSDIAGNOSIS]"; // 自动诊断Log tag
}
