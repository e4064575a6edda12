/*
 * Holds one constant tag string for the diagnosis package.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisTags {
  public static final String TAG = "[WSDIAGNOSIS]";
}
