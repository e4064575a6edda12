/*
 * Builds runners whose tasks share one dispatcher. The Builder creates a fresh dispatcher,
 * withDefaultPool or withSerialPool sets its executor, and build hands that dispatcher to the
 * runner, which newTask then passes to each DiagnosisTask it creates.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisRunner {
  final DiagnosisDispatcher dispatcher;

  private DiagnosisRunner(Builder builder) {
    this.dispatcher = builder.dispatcher;
  }

  // Accessor constructor used by the builder.
  DiagnosisRunner(Builder builder, byte unused) {
    this(builder);
  }

  private DiagnosisDispatcher getDispatcher() {
    return this.dispatcher;
  }

  /**
   * Only wraps the config; nothing runs until execute is called on the returned task.
   */
  public final DiagnosisTask newTask(DiagnosisConfig2 config) {
    return new DiagnosisTask.TaskRunnable(this, config);
  }

  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  public static final class Builder {
    DiagnosisDispatcher dispatcher = new DiagnosisDispatcher();

    Builder() {
    }

    private Builder withDefaultPool() {
      // Both pool methods overwrite the same executor field, so whichever is called last before
      // build wins.
      this.dispatcher.executor = DiagnosisUtils.getCacheExecutor();
      return this;
    }

    private static DiagnosisDispatcher getDispatcher(
        Builder builder) {
      return builder.dispatcher;
    }

    private Builder withSerialPool() {
      this.dispatcher.executor = DiagnosisUtils.newSingleExecutor("diagnosis-serial-thread-pool");
      return this;
    }

    private DiagnosisRunner build() {
      return new DiagnosisRunner(this, (byte) 0);
    }
  }
}
