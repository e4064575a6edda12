/*
 * Callback base for diagnosis progress whose methods all have empty bodies, so a subclass
 * overrides only the events it cares about, and NONE ignores every event. wrap returns a
 * StageProvider that always hands back the listener it was built with.
 */
package com.alberio.apm.core.diagnosis.check;

import com.alberio.apm.core.diagnosis.DiagnosisContext;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public abstract class DiagnosisListener {
    public static final DiagnosisListener NONE = new DiagnosisListener() {
    };

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    public interface StageProvider {
        DiagnosisListener getStage();
    }

    /**
     * The captured listener is returned unchanged on every getStage call; passing null yields a
     * provider that returns null.
     */
    public static StageProvider wrap(final DiagnosisListener diagnosisListener) {
        return new StageProvider() {
            @Override // com.alberio.apm.core.diagnosis.check.DiagnosisListener.StageProvider
            public final DiagnosisListener getStage() {
                return diagnosisListener;
            }
        };
    }

    public void onStart() {
    }

    public void onStartRequest(DiagnosisContext diagnosisContext) {
    }

    public void onSuccess() {
    }

    public void onSuccessRequest(DiagnosisContext diagnosisContext) {
    }

    public void onError() {
    }

    public void onErrorRequest(DiagnosisContext diagnosisContext) {
    }

    public void onCancel() {
    }

    public void onCancelRequest(DiagnosisContext diagnosisContext) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
