package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface DiagnosisTask {
  void cancel();

  void execute(DiagnosisCallback callback);
}
