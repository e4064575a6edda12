/*
 * Progress callback handed to every ChainHandler. Its method names do not follow run order: the
 * network check calls end and then beginWith, the HTTP probe calls pause and then endWith, and the
 * DNS probe calls resume and then pauseWith. NOOP suits callers that want no notifications.
 */
package com.alberio.apm.core.diagnosis.probe;

import com.alberio.apm.core.diagnosis.DiagnosisReport;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 诊断阶段回调.
 *
 * <p>各方法默认均为空实现, {@link ChainHandler}在执行各环节时通过这些方法通知阶段变化.</p>
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public abstract class DiagnosisStage {
  /**
   * Shared instance that ignores every callback.
   */
  public static final DiagnosisStage NOOP = new DiagnosisStage() {};

  public void begin() {}

  public void beginWith(DiagnosisReport result) {}

  public void end() {}

  public void endWith(DiagnosisReport result) {}

  public void pause() {}

  public void pauseWith(DiagnosisReport result) {}

  public void resume() {}

  public void resumeWith(DiagnosisReport result) {}

  public void reset() {}

  public void release() {}

  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  public interface StageProvider {
    DiagnosisStage stage();
  }

  /**
   * The provider keeps the given stage, null included, and returns it on every call.
   */
  public static StageProvider wrap(final DiagnosisStage stage) {
    return new StageProvider() {
      @Override
      public DiagnosisStage stage() {
        return stage;
      }
    };
  }
}
