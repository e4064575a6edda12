/*
 * Base for a singly linked chain of diagnosis steps: subclasses implement check against a shared
 * DiagnosisContext, and next points to the following step. execute hands each step the listener in
 * stage just before calling its check, so a step's stage stays null until the chain reaches it.
 */
package com.alberio.apm.core.diagnosis.check;

import com.alberio.apm.core.diagnosis.DiagnosisContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public abstract class DiagnosisCheck {
    protected boolean cancelled;
    public DiagnosisCheck next;
    private boolean passed;
    DiagnosisListener stage;

    public abstract boolean check(DiagnosisContext diagnosisContext) throws IOException;

    private void setNext(DiagnosisCheck diagnosisCheck) {
        this.next = diagnosisCheck;
    }

    // Runs this check and the following ones in the chain until one of them does not pass.
    public final void execute(DiagnosisListener diagnosisListener, DiagnosisContext diagnosisContext) throws IOException {
        DiagnosisCheck diagnosisCheck = this;
        do {
            diagnosisCheck.stage = diagnosisListener;
            // passed is stored on each step and records the outcome of its latest run.
            diagnosisCheck.passed = diagnosisCheck.check(diagnosisContext);
            if (!diagnosisCheck.passed) {
                return;
            }
            diagnosisCheck = diagnosisCheck.next;
        } while (diagnosisCheck != null);
    }
}
