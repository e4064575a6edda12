/*
 * Receives the outcome of one probe request. Whether the request succeeds or fails, it stamps the
 * probe's DNS time on the call's collect bean, turns the bean into a ProbeResult, adds it to the
 * probe's report and counts down the shared latch.
 */
package com.alberio.apm.core.diagnosis;

import android.text.TextUtils;

import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.Callback;
import com.alberio.apm.core.http.Response2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DownloadProbeCallback implements Callback {

	final DownloadProbe probe;
	final CountDownLatch latch;

	public DownloadProbeCallback(DownloadProbe probe, CountDownLatch latch) {
		this.probe = probe;
		this.latch = latch;
	}


	@Override
	public void onResponse(Call call, Response2 response)  {
		call.getCollectBean().dns = probe.dnsCostMs;
		ProbeResult result = new ProbeResult(call.getCollectBean());
		// The result is added before countDown, so it is already in the report when the waiting
		// probe wakes and summarises.
		this.probe.report.addResult(result);
		this.latch.countDown();

	}

	@Override
	public void onFailure(Call call, IOException e) {
		call.getCollectBean().dns = probe.dnsCostMs;
		// Keeps any extra text already set, and otherwise uses the exception message or, if that
		// is null, its toString.
		if (TextUtils.isEmpty(call.getCollectBean().extra)) {
			call.getCollectBean().extra = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		ProbeResult result = new ProbeResult(call.getCollectBean());
		this.probe.report.addResult(result);
		this.latch.countDown();

	}
}
