/*
 * Defines a cancellable diagnosis job. execute stores the callback and hands the task to its
 * runner's dispatcher, which later calls run, and cancel forwards to the task's own probe chain.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.apm.core.diagnosis.probe.DiagnosisStage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface DiagnosisTask {
  void cancel();
  void execute(DiagnosisCallback callback);

  // A diagnosis on the dispatcher's threads: the probe chain (network check, http probe, download probe) fills
  // one report, the stage hears the call's start and end, the callback gets the report.
  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  final class TaskRunnable implements DiagnosisTask, Runnable {
    private final DiagnosisRunner runner;
    private final DiagnosisConfig2 config;
    /**
     * Each task has its own chain, so cancel stops only this task's probes.
     */
    private final com.alberio.apm.core.diagnosis.probe.DiagnosisRunner chain =
        new com.alberio.apm.core.diagnosis.probe.DiagnosisRunner();
    private DiagnosisCallback callback;

    TaskRunnable(DiagnosisRunner runner, DiagnosisConfig2 config) {
      this.runner = runner;
      this.config = config;
    }

    @Override
    public void cancel() {
      chain.cancel();
    }

    @Override
    public void execute(DiagnosisCallback callback) {
      // Must be set before dispatching because run reads it; a null callback makes run throw a
      // NullPointerException.
      this.callback = callback;
      runner.dispatcher.dispatch(this);
    }

    @Override
    public void run() {
      DiagnosisStage stage = config.strategy.stage();
      DiagnosisReport report = new DiagnosisReport();
      try {
        stage.begin();
        chain.runChain(report, config, stage);
        stage.resumeWith(report);
        callback.onSuccess(report);
      } catch (IOException e) {
        // Ends the stage with the partly filled report before the callback, keeping the same order
        // as the success path.
        stage.resumeWith(report);
        callback.onFailure(report, e);
      } finally {
        // Reached even when an unchecked exception escapes the chain and skips the callback, so
        // the dispatcher always learns that the task has ended.
        runner.dispatcher.finished(this);
      }
    }
  }
}
