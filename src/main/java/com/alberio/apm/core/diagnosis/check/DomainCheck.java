/*
 * Second diagnosis step: probes a set of web hosts over HTTP in parallel and grades reachability
 * into domainCode. check either copies a cached context from ExecutorFactory or runs one
 * DomainProbeTask per host on the pool, each adding its result to the shared context, and waits on
 * a latch. evaluate counts lost, slow and unstable hosts and returns whether the chain may
 * continue to the DNS check.
 */
package com.alberio.apm.core.diagnosis.check;

import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisContext;
import com.alberio.apm.core.diagnosis.DiagnosisException;
import com.alberio.apm.core.diagnosis.ExecutorFactory;
import com.alberio.apm.core.diagnosis.HostResult;
import com.alberio.apm.core.diagnosis.HttpProbe;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DomainCheck extends DiagnosisCheck {
    private static final String[] DEFAULT_HOSTS = {"m.baidu.com", "xw.qq.com", "main.m.taobao.com", "m.jd.com"};
    private DiagnosisConfig2 config;
    private int expectedCount = 4;
    private List<String> hosts;
    private int maxFailures = 2;
    private int minCount = 1;
    private int minSuccess = 2;
    private boolean useDefaultHosts = false;

    @ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
    static final class DomainProbeTask implements Runnable {
        private final DiagnosisContext context;
        private DiagnosisException error;
        private final String host;
        private final CountDownLatch latch;
        private boolean useDefault;

        DomainProbeTask(DiagnosisContext diagnosisContext, String host, boolean useDefault, CountDownLatch countDownLatch) {
            this.host = host;
            this.useDefault = useDefault;
            this.context = diagnosisContext;
            this.latch = countDownLatch;
            this.error = null;
        }

        @Override // java.lang.Runnable
        public final void run() {
            try {
                this.context.addHostResult(HttpProbe.probe(this.host));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                this.error = DiagnosisException.recoverable(e);
            } catch (Exception e) {
                e.printStackTrace();
                this.error = DiagnosisException.recoverable(e);
            } finally {
                this.latch.countDown();
            }
        }
    }

    public DomainCheck(DiagnosisConfig2 diagnosisConfig2) {
        this.config = diagnosisConfig2;
        this.hosts = diagnosisConfig2.domainHosts;
    }

    private static int percentDrop(int base, int value) {
        return ((base - value) * 100) / base;
    }

    private boolean evaluate(DiagnosisContext diagnosisContext) {
        boolean passed = false;
        if (this.cancelled) {
            return false;
        }
        // With no results, passed stays false and domainCode is left as it was.
        if (diagnosisContext.hostResults.size() > 0) {
            int fullLoss = 0;
            int partialLoss = 0;
            int unstable = 0;
            int slow = 0;
            for (HostResult hostResult : diagnosisContext.hostResults) {
                // Loss, latency and rtt are counted independently, so one host can raise several
                // counters.
                if (hostResult.lossRate >= 100) {
                    fullLoss++;
                } else if (hostResult.lossRate > 0) {
                    partialLoss++;
                }
                if (hostResult.latency > 200) {
                    slow++;
                }
                int maxRtt = hostResult.maxRtt;
                // Example: maxRtt 150 with avgRtt 90 continues, while maxRtt 300 counts as
                // unstable whatever avgRtt is.
                if (maxRtt <= 200) {
                    int avgRtt = hostResult.avgRtt;
                    if (avgRtt <= 200 || ((maxRtt - avgRtt) * 100) / maxRtt <= 50) {
                        continue;
                    }
                }
                unstable++;
            }
            // Passes unless fullLoss reaches expectedCount (4), which gives 3001. Example: loss
            // rates 100, 30, 0, 0 give fullLoss 1 and partialLoss 1, together reaching minSuccess
            // 2, so domainCode is 3002.
            if (fullLoss < this.expectedCount) {
                if (fullLoss + partialLoss >= this.minSuccess) {
                    diagnosisContext.domainCode = 3002;
                } else {
                    int limit = this.maxFailures;
                    if (unstable >= limit) {
                        diagnosisContext.domainCode = 3004;
                    }
                    // Tested after unstable, so when both counts reach maxFailures the code ends
                    // as 3003.
                    if (slow >= limit) {
                        diagnosisContext.domainCode = 3003;
                    }
                }
                passed = true;
            } else {
                diagnosisContext.domainCode = 3001;
                passed = false;
            }
        }
        // A nonzero code already in the context is kept.
        if (passed && diagnosisContext.domainCode == 0) {
            diagnosisContext.domainCode = 3000;
        }
        this.stage.onSuccessRequest(diagnosisContext);
        // No configured DNS hosts turns even a pass into false, stopping execute before the DNS
        // check.
        return (this.config.dnsHosts == null || this.config.dnsHosts.size() == 0) ? false : passed;
    }

    private void probeDomains(DiagnosisContext diagnosisContext) throws IOException {
        if (this.useDefaultHosts) {
            this.hosts = Arrays.asList(DEFAULT_HOSTS);
        }
        // Each task counts down once, so await returns only after every host has been probed.
        CountDownLatch countDownLatch = new CountDownLatch(this.hosts.size());
        for (String host : this.hosts) {
            ExecutorFactory.execute(new DomainProbeTask(diagnosisContext, host, this.useDefaultHosts, countDownLatch));
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // errorCode 1001 is set on the context before the exception is rethrown.
            diagnosisContext.errorCode = 1001;
            throw DiagnosisException.recoverable(e);
        }
    }

    @Override // com.alberio.apm.core.diagnosis.check.DiagnosisCheck
    public final boolean check(DiagnosisContext diagnosisContext) throws IOException {
        this.stage.onError();
        // Any count other than exactly expectedCount (4) falls back to DEFAULT_HOSTS, and that
        // choice sticks for later runs of this instance.
        if (this.hosts == null || this.hosts.size() == 0 || this.hosts.size() != this.expectedCount) {
            this.useDefaultHosts = true;
        }
        // With a cached context nothing is probed, and the copied results are graded as if fresh.
        DiagnosisContext cached = ExecutorFactory.getCachedContext();
        if (cached != null) {
            ExecutorFactory.copyContext(cached, diagnosisContext);
        } else {
            probeDomains(diagnosisContext);
        }
        return evaluate(diagnosisContext);
    }
}
