/*
 * Probes one URL. It resolves the host through DnsHook, sends one request per resolved address (at
 * most five) on a shared HttpClient engine, and blocks on a CountDownLatch until each
 * DownloadProbeCallback has reported. It then classifies the recorded results into a single URL
 * code in the report and records which addresses worked per host. The static engine is shared by
 * all probes. A constructor rebuilds it when it is null or shut down, and releaseEngine shuts it
 * down.
 */
package com.alberio.apm.core.diagnosis;

import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.jni.DnsHook;
import com.alberio.apm.core.http.CallFactory;
import com.alberio.apm.core.http.HttpClient;
import com.alberio.apm.core.http.Request2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DownloadProbe {
	/**
	 * Caps the requests per probe, so eight resolved addresses give requests to the first five
	 * only.
	 */
	private static final int maxAddresses = 5;
	public final String url;
	public final DiagnosisReport report;
	public static HttpClient engine;
	public List<InetAddress> resolvedAddresses;
	private String host;
	/**
	 * Stays -1 until resolveDns runs, and each callback copies it into its request's collect bean.
	 */
	int dnsCostMs = -1;

	public DownloadProbe(String url, DiagnosisReport report) {
		this.url = url;
		this.report = report;
		if (engine == null || engine.probeEngine.isShutdown()) {
			engine = new HttpClient.ProbeEngineBuilder().build();
		}

    }

	/**
	 * Does nothing when the list is null or empty. The latch count equals the number of requests,
	 * and each callback counts it down once on success or failure, so await returns only after all
	 * of them have reported. An interrupt is rethrown as DiagnosisException.fatal.
	 */
	private void probeAddresses(List<InetAddress> addresses) throws IOException {
        if (addresses == null || addresses.size() == 0) {
            return;
        }
		final int limit = DownloadProbe.maxAddresses;
		if (addresses.size() > limit) {
			addresses = addresses.subList(0, limit);
		}
		final CountDownLatch latch = new CountDownLatch(addresses.size());

		for (InetAddress address : addresses) {
			Request2.RequestBuilder builder = new Request2.RequestBuilder().url(url);
			builder.address = address;
			Request2 request = builder.build();
			CallFactory.newCall(engine, request)
                .enqueue(new DownloadProbeCallback(this, latch));
		}

		try {
			latch.await();
			this.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw DiagnosisException.fatal(e);
		}

	}

	/**
	 * Replaces resolvedAddresses on every call. An entry that InetAddress cannot convert is logged
	 * and skipped, so the list may come out shorter than hosts.
	 */
	private void resolveAddresses(String[] hosts) {
		this.resolvedAddresses = new ArrayList<>();
		for (String h : hosts) {
			try {
				InetAddress a = InetAddress.getByName(h);
				this.resolvedAddresses.add(a);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				String m = "ip转化失败，可能该地址非法 " + h;
				ApmLog.e("[WSDIAGNOSIS]", m);
			}
		}

	}

	/**
	 * Shuts down the shared engine, and the next DownloadProbe constructor builds a new one.
	 */
	public static void releaseEngine(){
		engine.probeEngine.shutdown();
	}


	/**
	 * A failed resolution records 4001 for the URL and sends no requests. Otherwise this follows
	 * the same cap, latch and summarise steps as probeAddresses.
	 */
	private void probeDownload() throws IOException {
        boolean resolved = this.resolveDns();
        if (!resolved) {
            ApmLog.e("[WSDIAGNOSIS]", "download probe dns resolve failure");
            this.report.putUrlCode(url, 4001);

            return;
        }
        if (this.resolvedAddresses == null || this.resolvedAddresses.size() == 0) {
            return;
        }

		List<InetAddress> addresses = this.resolvedAddresses;
        final int limit = DownloadProbe.maxAddresses;
		// subList is a view of the first five entries, not a copy.
		if (addresses.size() > limit) {
			addresses = addresses.subList(0, limit);
		}
		final CountDownLatch latch = new CountDownLatch(addresses.size());
		for (InetAddress address : addresses) {
			Request2.RequestBuilder builder = new Request2.RequestBuilder().url(url);
			builder.address = address;
			Request2 request = builder.build();
			CallFactory.newCall(engine, request)
                .enqueue(new DownloadProbeCallback(this, latch));
		}

		try {
			latch.await();
			this.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw DiagnosisException.fatal(e);
		}
	}
	private void finish() {
		this.summarizeResults();
	}

	/**
	 * The measured time covers URL parsing and the DnsHook call. It returns false when DnsHook
	 * gives null or none of its entries converts. A malformed URL is thrown as
	 * DiagnosisException.fatal.
	 */
	public boolean resolveDns() throws IOException {
		try {
			long s = System.currentTimeMillis();
			URL u = new URL(url);
            this.host = u.getHost();
            String[] r = DnsHook.parseHost(this.host, DnsHook.MODE_ENABLED);
			long e = System.currentTimeMillis();
			this.dnsCostMs = (int) (e - s);
			boolean resolved = false;
            if (r != null) {
                ApmLog.d("[WSDIAGNOSIS]", "Download probe current host " + this.host + " get dns parse result from dns hook " + Arrays.toString(r));
                this.resolveAddresses(r);
                resolved = !this.resolvedAddresses.isEmpty();
            }
            return resolved;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw DiagnosisException.fatal(e);
		}

	}

	/**
	 * A code above 0 counts as success, and codes 1–5 are sorted into categories. All codes 0 or
	 * below give 4000. Codes 1, 4, 2 give 4002. Codes 3, 3 give 4003. Codes 1, 5 cover the total
	 * with mixed categories and give 4005. Codes 0, 1 give a category sum of 1 against a total of
	 * 2, so 4999, which putUrlCode may refine. Addresses are recorded only once host has been set
	 * by resolveDns.
	 */
	public void summarizeResults() {
		List<ProbeResult> results = this.report.getRecords(this.url);
		if (results == null || results.size() <= 0) {
			return;
		}
        int success = 0;
        int connectFailure = 0;
        int ssl = 0;
        int similarHttp = 0;
        int serviceError = 0;
		for (ProbeResult result : results) {
			if (result.code > 0) {
				success++;
                if (!TextUtils.isEmpty(this.host)) {
                    this.report.addSuccessIp(this.host, result.address);
                }

				// codes 1, 2 and 4 are counted together when judging the url result
				switch (result.code) {
					case 1:
					case 2:
                        connectFailure++;
						break;
					case 3:
                        ssl++;
						break;
					case 4:
                        similarHttp++;
						break;
					case 5:
                        serviceError++;
						break;
					default:
						break;
				}

			} else {
                if (!TextUtils.isEmpty(this.host)) {
                    this.report.addFailedIp(this.host, result.address);
                }
			}
		}
        int total = results.size();
        if (success == 0) {
            this.report.putUrlCode(this.url, 4000);
        } else if (connectFailure + similarHttp == total) {
            this.report.putUrlCode(this.url, 4002);
        } else if (ssl == total) {
            this.report.putUrlCode(this.url, 4003);
        } else if (serviceError == results.size()) {
            this.report.putUrlCode(this.url, 4004);
        } else if (connectFailure + similarHttp + ssl + serviceError != total) {
            this.report.putUrlCode(this.url, 4999);
        } else {
            this.report.putUrlCode(this.url, 4005);
        }
	}
}
