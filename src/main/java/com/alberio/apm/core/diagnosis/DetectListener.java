package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

// Steps of a manual diagnosis as the diagnosis page shows them.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface DetectListener {
    void onDetectStart();

    void onDetectFinish(DiagnosisReport report);

    void onNetDetectStart();

    void onNetDetectResult(DiagnosisReport report);

    void onPingDetectStart();

    void onPingDetectResult(DiagnosisReport report);

    void onProbeStart();

    void onProbeResult(DiagnosisReport report);
}
