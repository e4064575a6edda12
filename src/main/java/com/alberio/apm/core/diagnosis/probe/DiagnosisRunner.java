/*
 * Builds and runs the diagnosis chain: runChain fills device details into the report, links the
 * network check, HTTP probe and DNS probe stages in that order, and runs them before returning.
 * The HTTP and DNS stages are kept in fields so cancel can flag them later. cancel only reaches
 * the stages created by the latest runChain call, and does nothing before the first one.
 */
package com.alberio.apm.core.diagnosis.probe;

import android.content.Context;

import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisReport;
import com.alberio.apm.core.diagnosis.DownloadProbe;
import com.alberio.apm.core.diagnosis.DiagnosisUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisRunner {
    public DnsProbeStage dnsStage;
    public ChainHandler httpStage;

    /**
     * 开始诊断: 依次执行网络检查、http探测及dns探测.
     *
     * @param diagnosis 诊断结果
     * @param config 诊断配置参数
     * @param stage 诊断阶段回调
     * @throws IOException 探测失败
     */
    public void runChain(
            DiagnosisReport diagnosis,
            DiagnosisConfig2 config,
            DiagnosisStage stage)
            throws IOException {
        Context context = config.context;
        // Without a context the dns, apn and localhost fields keep their old values, and
        // NetworkCheckStage then records startCode 1001 and stops the chain.
        if (context != null) {
            diagnosis.dns = DiagnosisUtils.getDnsList(context);
            diagnosis.apn = DiagnosisUtils.getApn(context);
            diagnosis.localhost = DiagnosisUtils.getLocalIp();
        }
        diagnosis.done = config.useNative;
        ChainHandler chain = new NetworkCheckStage(config);
        ChainHandler http = this.httpStage = new HttpProbeStage(config);
        DnsProbeStage dns = this.dnsStage = new DnsProbeStage(config);
        chain.next = http;
        http.next = dns;
        // Blocks until the chain stops, since the probe stages wait on latches; IOExceptions from
        // any stage reach the caller.
        chain.execute(stage, diagnosis);
    }

    /**
     * 取消当前诊断.
     *
     * <p>为各阶段设置取消标记, 并在存在下载探测时释放其引擎.
     */
    public void cancel() {
        if (DiagnosisRunner.this.httpStage != null) {
            DiagnosisRunner.this.httpStage.cancelled = true;
        }
        if (this.dnsStage != null) {
            DnsProbeStage stage = this.dnsStage;
            stage.cancelled = true;
            // Iterates a copy of the task list; every task whose DownloadProbe was created
            // triggers the static releaseEngine call once.
            if (stage.tasks.size() > 0) {
                for (DnsProbeStage.HostProbeTask task : stage.tasks.toArray(new DnsProbeStage.HostProbeTask[0])) {
                    DownloadProbe p = task.probe;
                    if (p != null) {
                        DownloadProbe.releaseEngine();
                    }
                }
            }
        }
    }

}
