/*
 * Base for a chain of diagnosis steps: execute runs check on each handler in turn, moving to next
 * while check returns true, so a false result or a null next ends the run on the caller's thread.
 */
package com.alberio.apm.core.diagnosis.probe;

import com.alberio.apm.core.diagnosis.DiagnosisReport;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public abstract class ChainHandler {
  protected boolean cancelled;
  DiagnosisStage stage;
  public ChainHandler next;
  private boolean passed = false;

  private void setNext(ChainHandler next) {
    this.next = next;
  }

  public abstract boolean check(DiagnosisReport diagnosis) throws IOException;

  public final void execute(DiagnosisStage stage, DiagnosisReport diagnosis) throws IOException {
    ChainHandler handler = this;
    do {
      handler.stage = stage;
      // Each handler receives the shared stage callback before its check runs, so subclasses can
      // call it inside check.
      handler.passed = handler.check(diagnosis);
      if (handler.passed && handler.next != null) {
        handler = handler.next;
      } else {
        break;
      }
    } while (true);
  }
}
