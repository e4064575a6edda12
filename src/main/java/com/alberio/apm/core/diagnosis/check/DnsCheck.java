/*
 * Final diagnosis step: probes every DNS host in parallel, one DnsProbeTask per host on the
 * ExecutorFactory pool, and waits on a shared latch until each task counts down. Hosts come from
 * the config, or from the keys of the context's hostRequests when any were recorded, in which case
 * tasks probe without resolving first. IOExceptions from tasks go into a synchronized list and are
 * rethrown as one after all tasks finish. tasks is kept so DiagnosisRunner.cancel can reach
 * started probes.
 */
package com.alberio.apm.core.diagnosis.check;

import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisContext;
import com.alberio.apm.core.diagnosis.DiagnosisException;
import com.alberio.apm.core.diagnosis.ExecutorFactory;
import com.alberio.apm.core.diagnosis.HostProbe;
import com.alberio.apm.core.diagnosis.HostProbe$1;
import com.alberio.apm.core.network.ProbeDispatcher;
import com.alberio.apm.core.network.ProbeRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DnsCheck extends DiagnosisCheck {
    private final DiagnosisConfig2 config;
    private boolean fromRequest;
    private List<String> hosts;
    /**
     * A task's mProbe stays null until its run creates it, so the runner's cancel acts only for
     * tasks that have started.
     */
    List<DnsProbeTask> tasks = new ArrayList();

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    static final class DnsProbeTask implements Runnable {
        private List<IOException> errors;
        private final String host;
        private final DiagnosisContext mContext;
        HostProbe mProbe;
        private final CountDownLatch mTargetDownSignal;
        private boolean skipDns;

        DnsProbeTask(DiagnosisContext diagnosisContext, String host, CountDownLatch countDownLatch, List<IOException> errors, boolean skipDns) {
            this.host = host;
            this.mContext = diagnosisContext;
            this.mTargetDownSignal = countDownLatch;
            this.skipDns = skipDns;
            this.errors = errors;
        }

        private void cancelProbe() {
            if (this.mProbe != null) {
                HostProbe.cancel();
            }
        }

        @Override // java.lang.Runnable
        public final void run() {
            try {
                this.mProbe = new HostProbe(this.host, this.mContext);
                if (this.skipDns) {
                    this.mProbe.probe();
                } else if (this.mProbe.resolveDns()) {
                    List addresses = this.mProbe.addresses;
                    // A null or empty address list skips probing, and the task just counts down.
                    if (addresses != null && addresses.size() != 0) {
                        // At most five resolved addresses are probed.
                        if (addresses.size() > 5) {
                            addresses = addresses.subList(0, 5);
                        }
                        // Example: 7 resolved addresses are cut to 5, so this latch starts at 5
                        // and the await below needs five countdowns from the enqueued callbacks
                        // before probe runs.
                        CountDownLatch countDownLatch = new CountDownLatch(addresses.size());
                        for (InetAddress address : (List<InetAddress>) addresses) {
                            ProbeRequest.Builder builder = new ProbeRequest.Builder().host(this.mProbe.host);
                            builder.address = address;
                            ProbeRequest request = builder.build();
                            ProbeDispatcher.newCall(HostProbe.client, request).enqueue(new HostProbe$1(this.mProbe, countDownLatch));
                        }
                        try {
                            countDownLatch.await();
                            this.mProbe.probe();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            throw DiagnosisException.fatal(e);
                        }
                    }
                } else {
                    ApmLog.e("[WSDIAGNOSIS]", "download probe dns resolve failure");
                    // Reports 4001 to the probe's listener instead of throwing, so this host adds
                    // nothing to errors.
                    this.mProbe.listener.onFailure(this.mProbe.host, 4001);
                }
            } catch (IOException e) {
                e.printStackTrace();
                StringBuilder sb = new StringBuilder("ProbeTask run: ");
                sb.append(e.getMessage());
                // Only IOExceptions are collected; the list is shared by every task of one
                // probeAll call.
                this.errors.add(e);
            } finally {
                this.mTargetDownSignal.countDown();
            }
        }
    }

    /**
     * Concatenates messages in list order with no separator, skipping null or empty ones.
     */
    private static IOException combineErrors(List<IOException> list) {
        StringBuilder sb = new StringBuilder();
        for (IOException iOException : list) {
            if (!TextUtils.isEmpty(iOException.getMessage())) {
                sb.append(iOException.getMessage());
            }
        }
        return new IOException(sb.toString());
    }

    public DnsCheck(DiagnosisConfig2 diagnosisConfig2) {
        this.config = diagnosisConfig2;
        this.hosts = diagnosisConfig2.dnsHosts;
    }

    private void cancelAll() {
        if (this.tasks.size() > 0) {
            for (DnsProbeTask dnsProbeTask : this.tasks) {
                if (dnsProbeTask.mProbe != null) {
                    HostProbe.cancel();
                }
            }
        }
    }

    private void probeAll(DiagnosisContext diagnosisContext) throws IOException {
        // With no hosts, no task runs and the listener is not called.
        if (this.hosts == null || this.hosts.size() == 0) {
            return;
        }
        List errors = Collections.synchronizedList(new ArrayList());
        CountDownLatch countDownLatch = new CountDownLatch(this.hosts.size());
        for (String host : this.hosts) {
            DnsProbeTask dnsProbeTask = new DnsProbeTask(diagnosisContext, host, countDownLatch, errors, this.fromRequest);
            this.tasks.add(dnsProbeTask);
            ExecutorFactory.execute(dnsProbeTask);
        }
        try {
            countDownLatch.await();
            if (errors.size() > 0) {
                throw combineErrors(errors);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw DiagnosisException.fatal(e);
        } finally {
            // In finally, so onErrorRequest reaches the listener whether probing succeeded, threw
            // or was interrupted.
            this.stage.onErrorRequest(diagnosisContext);
        }
    }

    @Override // com.alberio.apm.core.diagnosis.check.DiagnosisCheck
    public final boolean check(DiagnosisContext diagnosisContext) throws IOException {
        this.stage.onCancel();
        // Recorded request hosts replace the configured DNS hosts and switch tasks into
        // skip-resolve mode.
        if (diagnosisContext.hostRequests.size() > 0) {
            this.fromRequest = true;
            this.hosts = new ArrayList(diagnosisContext.hostRequests.keySet());
        }
        probeAll(diagnosisContext);
        // Always false, so execute stops here whatever the outcome.
        return false;
    }
}
