package com.alberio.apm.core.diagnosis;

import android.app.Activity;

import com.alberio.muf.plugin.ModuleAnnotation;

// The app's entry to the manual diagnosis page.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface DiagnosisController {
    boolean openDiagnosisPage(Activity activity);
}
