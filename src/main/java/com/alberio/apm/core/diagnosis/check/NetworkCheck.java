/*
 * First diagnosis step: decides whether the device has a usable network before the domain probes
 * run. It records checkCode 1000 when the config has an Android context and 1001 otherwise.
 * networkCode becomes 2001 in airplane mode, 2002 when no active network is available, or 2000,
 * and true is returned only in that last case.
 */
package com.alberio.apm.core.diagnosis.check;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.diagnosis.AirplaneModeChecker;
import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class NetworkCheck extends DiagnosisCheck {
    private DiagnosisConfig2 config;

    public NetworkCheck(DiagnosisConfig2 diagnosisConfig2) {
        this.config = diagnosisConfig2;
    }

    @Override // com.alberio.apm.core.diagnosis.check.DiagnosisCheck
    public final boolean check(DiagnosisContext diagnosisContext) throws IOException {
        this.stage.onSuccess();
        // A cancelled run returns false before any codes are written.
        if (this.cancelled) {
            return false;
        }
        DiagnosisConfig2 diagnosisConfig2 = this.config;
        if (diagnosisConfig2 != null && diagnosisConfig2.context != null) {
            diagnosisContext.checkCode = 1000;
            AirplaneModeChecker airplaneModeChecker = new AirplaneModeChecker(diagnosisConfig2.context);
            try {
                if (airplaneModeChecker.isAirplaneModeOn()) {
                    ApmLog.d("[WSDIAGNOSIS]", "网络开启飞行模式");
                    diagnosisContext.networkCode = 2001;
                    return false;
                }
                // The checker's context supplies the connectivity service; a null active network
                // counts as unavailable.
                ConnectivityManager connectivityManager = (ConnectivityManager) airplaneModeChecker.context.getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean available = true;
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                    ApmLog.d("[WSDIAGNOSIS]", "网络不可用");
                    diagnosisContext.networkCode = 2002;
                    available = false;
                } else {
                    diagnosisContext.networkCode = 2000;
                }
                return available;
            } finally {
                // Runs on every path once the try is entered, including the airplane-mode return,
                // but not when the config or its context is missing.
                this.stage.onStartRequest(diagnosisContext);
            }
        }
        diagnosisContext.checkCode = 1001;
        return false;
    }
}
