/*
 * Builds and runs the three-step diagnosis chain: network, then domain, then DNS, each step
 * running only when the one before returned true. configure fills device details into the context,
 * links the checks through next and executes the chain on the calling thread. cancel marks the
 * domain and DNS checks cancelled and asks HostProbe to cancel once for each DNS task that has
 * already created a probe.
 */
package com.alberio.apm.core.diagnosis.check;

import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisContext;
import com.alberio.apm.core.diagnosis.ExecutorFactory;
import com.alberio.apm.core.diagnosis.HostProbe;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisRunner {
    public DnsCheck dnsCheck;
    public DiagnosisCheck domainCheck;

    private void configure(DiagnosisContext diagnosisContext, DiagnosisConfig2 diagnosisConfig2, DiagnosisListener diagnosisListener) throws IOException {
        // Device details are gathered only when the config carries an Android context; otherwise
        // those context fields keep their earlier values.
        if (diagnosisConfig2.context != null) {
            diagnosisContext.networkType = ExecutorFactory.getNetworkType(diagnosisConfig2.context);
            diagnosisContext.operator = ExecutorFactory.getOperator(diagnosisConfig2.context);
            diagnosisContext.localAddress = ExecutorFactory.getLocalAddress();
        }
        diagnosisContext.extraInfo = diagnosisConfig2.extraInfo;
        NetworkCheck networkCheck = new NetworkCheck(diagnosisConfig2);
        this.domainCheck = new DomainCheck(diagnosisConfig2);
        this.dnsCheck = new DnsCheck(diagnosisConfig2);
        networkCheck.next = this.domainCheck;
        this.domainCheck.next = this.dnsCheck;
        networkCheck.execute(diagnosisListener, diagnosisContext);
    }

    /**
     * Before configure has run, both fields are null and nothing happens.
     */
    public final void cancel() {
        if (this.domainCheck != null) {
            this.domainCheck.cancelled = true;
        }
        if (this.dnsCheck != null) {
            this.dnsCheck.cancelled = true;
            if (this.dnsCheck.tasks.size() > 0) {
                for (DnsCheck.DnsProbeTask dnsProbeTask : this.dnsCheck.tasks) {
                    if (dnsProbeTask.mProbe != null) {
                        HostProbe.cancel();
                    }
                }
            }
        }
    }
}
