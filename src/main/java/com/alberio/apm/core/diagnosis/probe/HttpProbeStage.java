/*
 * Second chain step: it gathers PingResults into the report, then grades them into pingCode. The
 * results come either from a stored result read by DiagnosisUtils.readDiagnosisResult or from
 * fetching every host concurrently. Configured addresses are used only when there are exactly
 * minOk of them; otherwise DEFAULT_HOSTS is probed. check returns true, which passes control to
 * the DNS stage, only when grading failed and config.domains is non-empty.
 */
package com.alberio.apm.core.diagnosis.probe;

import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisException;
import com.alberio.apm.core.diagnosis.DiagnosisReport;
import com.alberio.apm.core.diagnosis.HttpFetcher;
import com.alberio.apm.core.diagnosis.PingResult;
import com.alberio.apm.core.diagnosis.DiagnosisUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class HttpProbeStage extends ChainHandler {

  private static final String[] DEFAULT_HOSTS =
      new String[] { "m.baidu.com", "xw.qq.com", "main.m.taobao.com", "m.jd.com" };
  private final DiagnosisConfig2 config;
  private int minOk = 4; // 成功探测次数下限, 也是所需的域名个数
  private int minReachable = 2; // 成功与部分可达次数之和达到该值时判为 3002
  private int failLimit = 2; // 抖动或高延时次数达到该值时记录对应错误码
  private int retryCount = 1;
  private boolean useDefaultHosts = false;
  private List<String> hosts;


  public HttpProbeStage(DiagnosisConfig2 config) {
    this.config = config;
    hosts = config.addresses;
  }


  /**
   * Integer percentage of total that ok does not cover; for example, total 300 and ok 100 give
   * (200*100)/300 = 66. A total of zero throws ArithmeticException.
   */
  private static int lossPercent(int total, int ok) {
    return (total - ok) * 100 / total;
  }

  private boolean evaluate(DiagnosisReport diagnosis) {
    boolean fail = false;
    // A cancelled stage skips grading and endWith and returns false, which stops the chain.
    if (cancelled) {
      return false;
    }
    if (diagnosis.pingResults.size() > 0) {
      int mayFailLossCount = 0;
      int reachableCount = 0;
      int mayFailLongDelayCount = 0;
      int successCount = 0;

      // A rate of 100 or more counts as success and any lower positive rate counts as reachable;
      // the delay counters are tallied separately from these.
      for (PingResult result : diagnosis.pingResults) {
        if (result.successRate >= 100) {
          successCount++;
        } else if (result.successRate > 0) {
          reachableCount++;
        }
        if (result.avgDelay > 200) {
          mayFailLongDelayCount++;
        }
        if (result.maxDelay > 200
            || result.minDelay > 200 && lossPercent(result.maxDelay, result.minDelay) > 50) {
          mayFailLossCount++;
        }
      }

      // For example, 1 success plus 1 reachable reaches minReachable 2 and gives 3002. With 0
      // successes and 1 reachable, the delay checks decide, and 3003 overwrites 3004 when both
      // counts reach failLimit.
      if (successCount < minOk) {
        if (successCount + reachableCount >= minReachable) {
          diagnosis.pingCode = 3002;
        } else {
          if (mayFailLossCount >= failLimit) {
            diagnosis.pingCode = 3004;
          }
          if (mayFailLongDelayCount >= failLimit) {
            diagnosis.pingCode = 3003;
          }
        }
        fail = true;
      } else {
        diagnosis.pingCode = 3001;
      }
    }
    // A failure that matched no specific code is recorded as 3000 unless pingCode already held a
    // nonzero value; with no results, fail stays false and pingCode is left alone.
    if (fail && diagnosis.pingCode == 0) {
      diagnosis.pingCode = 3000;
    }
    stage.endWith(diagnosis);
    return (config.domains != null && config.domains.size() != 0) && fail;
  }

  private void probeAll(DiagnosisReport diagnosis) throws IOException {
    // hosts is replaced for good, so later calls on this instance also use the defaults.
    if (useDefaultHosts) {
      hosts = Arrays.asList(DEFAULT_HOSTS);
    }
    CountDownLatch latch = new CountDownLatch(hosts.size());
    for (String host : hosts) {
      HttpProbeTask task = new HttpProbeTask(diagnosis, host, useDefaultHosts, latch);
      DiagnosisUtils.execute(task);
    }
    try {
      // Each task counts down in finally, so this waits for every fetch; a failed fetch only
      // prints its error and adds no result.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      diagnosis.stateCode = 1001;
      throw DiagnosisException.recoverable(e);
    }
  }

  @Override
  public boolean check(DiagnosisReport diagnosis) throws IOException {
    stage.pause();
    boolean fail;
    // For example, three configured addresses do not match minOk, so the four defaults are used.
    if (hosts == null || hosts.size() == 0 || hosts.size() != minOk) {
      useDefaultHosts = true;
    }
    DiagnosisReport
        pingResult =
        DiagnosisUtils.readDiagnosisResult();
    // A stored result is merged instead of probing, so no fetch happens on this path.
    if (pingResult != null) {
      DiagnosisUtils.mergeResults(pingResult, diagnosis);
    } else {
      probeAll(diagnosis);
    }
    fail = evaluate(diagnosis);
    return fail;
  }


  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  static final class HttpProbeTask implements Runnable {

    private final String host;
    private final DiagnosisReport diagnosis;
    private final CountDownLatch latch;
    private DiagnosisException error;
    private boolean useDefault;

    HttpProbeTask(
        DiagnosisReport diagnosis,
        String host,
        boolean useDefault,
        CountDownLatch latch) {
      this.host = host;
      this.useDefault = useDefault;
      this.diagnosis = diagnosis;
      this.latch = latch;
      this.error = null;
    }

    @Override
    public void run() {
      try {
        PingResult result = HttpFetcher.fetch(host);
        // Results are added to the shared report from several task threads at once.
        diagnosis.addResult(result);
      } catch (MalformedURLException e) {
        e.printStackTrace();
        error = DiagnosisException.recoverable(e);
      } catch (Exception e) {
        e.printStackTrace();
        error = DiagnosisException.recoverable(e);
      } finally {
        latch.countDown();
      }
    }
  }
}
