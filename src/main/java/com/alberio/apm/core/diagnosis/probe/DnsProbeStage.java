/*
 * Last chain step: probes hosts concurrently with DownloadProbe, waits for all of them, and always
 * returns false, which ends the chain. Hosts come from config.domains unless the report already
 * holds URL detection records; in that case their keys are used and each task skips DNS
 * resolution. Each task counts down a shared latch whatever happens, and the IOExceptions the
 * tasks hit are gathered in a synchronized list and rethrown as one merged IOException after the
 * wait. Tasks stay in the tasks field so DiagnosisRunner.cancel can reach their probes.
 */
package com.alberio.apm.core.diagnosis.probe;

import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.diagnosis.DiagnosisConfig2;
import com.alberio.apm.core.diagnosis.DiagnosisException;
import com.alberio.apm.core.diagnosis.DiagnosisReport;
import com.alberio.apm.core.diagnosis.DownloadProbe;
import com.alberio.apm.core.diagnosis.DownloadProbeCallback;
import com.alberio.apm.core.diagnosis.DiagnosisUtils;
import com.alberio.apm.core.http.CallFactory;
import com.alberio.apm.core.http.Request2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DnsProbeStage extends ChainHandler {

  private final DiagnosisConfig2 config;
  /**
   * Grows with each probeHosts call and is read by DiagnosisRunner.cancel.
   */
  List<HostProbeTask> tasks = new ArrayList<>();
  private List<String> hosts;
  private boolean customHosts;

  public DnsProbeStage(DiagnosisConfig2 config) {
    this.config = config;
    this.hosts = config.domains;
  }

  @Override
  public boolean check(DiagnosisReport diagnosis) throws IOException {
    stage.resume();
    // Non-empty urlDetectRecords replace the configured domains; for example, two recorded URLs
    // give two tasks with skipDns true.
    if (diagnosis.urlDetectRecords.size() > 0) {
      customHosts = true;
      hosts = new ArrayList<>(diagnosis.urlDetectRecords.keySet());
    }
    probeHosts(diagnosis);
    return false;
  }

  /**
   * Concatenates the non-empty messages with no separator, so messages "a", null and "b" give
   * "ab".
   */
  private static IOException mergeErrors(List<IOException> errors) {
    StringBuilder sb = new StringBuilder();
    for (IOException error : errors) {
      if (!TextUtils.isEmpty(error.getMessage())) {
        sb.append(error.getMessage());
      }
    }
    return new IOException(sb.toString());
  }

  private void cleanup() {
    if (tasks.size() > 0) {
      for (HostProbeTask task : tasks) {
        DownloadProbe p = task.probe;
        if (p != null) {
          DownloadProbe.releaseEngine();
        }
      }
    }
  }

  private void probeHosts(DiagnosisReport diagnosis) throws IOException {
    // With no hosts this returns before the try block, so pauseWith is not called.
    if (hosts == null || hosts.size() == 0) {
      return;
    }
    List<IOException> errors = Collections.synchronizedList(new ArrayList<IOException>());
    // The latch count equals the host count, and each task's finally counts down once, so await
    // returns only after every task has ended.
    CountDownLatch latch = new CountDownLatch(this.hosts.size());
    for (String host : this.hosts) {
      HostProbeTask task = new HostProbeTask(diagnosis, host, latch, errors, this.customHosts);
      tasks.add(task);
      DiagnosisUtils.execute(task);
    }
    try {
      // Interruption becomes a fatal DiagnosisException; pauseWith runs in finally on every
      // outcome, including the merged-error throw.
      latch.await();
      if (errors.size() > 0) {
        throw mergeErrors(errors);
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
      throw DiagnosisException.fatal(e);
    } finally {
      stage.pauseWith(diagnosis);
    }
  }

  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  static final class HostProbeTask implements Runnable {
    private final String host;
    private final DiagnosisReport diagnosis;
    private final CountDownLatch latch;
    DownloadProbe probe;
    private boolean skipDns;
    private List<IOException> errors;

    HostProbeTask(
        DiagnosisReport diagnosis,
        String host,
        CountDownLatch latch,
        List<IOException> errors,
        boolean skipDns) {
      this.host = host;
      this.diagnosis = diagnosis;
      this.latch = latch;
      this.skipDns = skipDns;
      this.errors = errors;
    }

    private void cleanup() {
      if (probe != null) {
        DownloadProbe.releaseEngine();
      }
    }

    @Override
    public void run() {
      try {
        this.probe = new DownloadProbe(host, diagnosis);
        if (skipDns) { // 指定了探测域名时,跳过dns解析
          probe.summarizeResults();
        } else {
          boolean success = probe.resolveDns();
          if (success) {
            List<InetAddress> addresses = probe.resolvedAddresses;
            if (addresses == null || addresses.size() == 0) {
              // An empty resolution returns with no error and no URL code; the finally still
              // counts the outer latch down.
              return;
            }
            // For example, eight resolved addresses probe only the first five, and the inner latch
            // is sized to match.
            if (addresses.size() > 5) { // limit to 5 addresses
              addresses = addresses.subList(0, 5);
            }
            // Each address gets its own request on the shared DownloadProbe.engine; cd goes to
            // every callback, and summarizeResults runs only after cd reaches zero.
            final CountDownLatch cd = new CountDownLatch(addresses.size());
            for (InetAddress addr : addresses) {
              Request2.RequestBuilder builder = new Request2.RequestBuilder().url(probe.url);
              builder.address = addr;
              Request2 request = builder.build();
              CallFactory.newCall(DownloadProbe.engine, request).enqueue(new DownloadProbeCallback(probe, cd));
            }
            try {
              cd.await();
              probe.summarizeResults();
            } catch (InterruptedException e) {
              e.printStackTrace();
              throw DiagnosisException.fatal(e);
            }
          } else {
            ApmLog.e("[WSDIAGNOSIS]", "download probe dns resolve failure");
            // A failed resolution records code 4001 against the probe URL instead of adding an
            // error.
            probe.report.putUrlCode(probe.url, 4001);
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        String msg = "ProbeTask run: " + e.getMessage();
        // The list is shared with probeHosts, which throws the merged errors once the outer latch
        // opens.
        errors.add(e);
      } finally {
        latch.countDown();
      }
    }
  }
}
