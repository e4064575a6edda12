/*
 * First chain step: it checks for a context, airplane mode and an active available network,
 * records startCode and settingCode, and returns true only when a network is available. Once the
 * context check passes, every path calls stage.beginWith in finally; the earlier returns skip it.
 */
package com.alberio.apm.core.diagnosis.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisReport;
import com.alberio.apm.core.diagnosis.NetworkStatus;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class NetworkCheckStage extends ChainHandler {

  private DiagnosisConfig2 config;

  public NetworkCheckStage(DiagnosisConfig2 config) {
    this.config = config;
  }

  @Override
  public boolean check(DiagnosisReport diagnosis) throws IOException {
    stage.end();
    if (cancelled) {
      return false;
    }

    // A missing config or context records startCode 1001 and stops the chain.
    if (cancelled || config == null || config.context == null) {
      diagnosis.startCode = 1001;
      return false;
    }
    Context context = config.context;
    diagnosis.startCode = 1000;

    NetworkStatus status = new NetworkStatus(context);
    try {
      if (status.isAirplaneMode()) {
        ApmLog.d("[WSDIAGNOSIS]", "网络开启飞行模式");
        diagnosis.settingCode = 2001;
        return false;
      }
      // Looks up the service by the name "connectivity"; a null active network is treated as
      // unavailable and gives 2002.
      NetworkInfo activeNetworkInfo =
          ((ConnectivityManager) status.context.getSystemService("connectivity"))
              .getActiveNetworkInfo();
      if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
        diagnosis.settingCode = 2000;
        return true;
      } else {
        ApmLog.d("[WSDIAGNOSIS]", "网络不可用");
        diagnosis.settingCode = 2002;
      }
    } finally {
      stage.beginWith(diagnosis);
    }
    return false;
  }
}
