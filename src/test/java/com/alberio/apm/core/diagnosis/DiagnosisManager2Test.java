package com.alberio.apm.core.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisManager2Test {

    @Test
    public void manualDiagnosisTellsEachStepAndReportsReachableServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Connection", "close").setBody("ok");
            }
        });
        server.start();
        try {
            final List<String> steps = new ArrayList<>();
            final BlockingQueue<DiagnosisReport> finished = new ArrayBlockingQueue<>(1);
            DetectListener listener = new DetectListener() {
                @Override public void onDetectStart() { steps.add("start"); }
                @Override public void onDetectFinish(DiagnosisReport report) { finished.add(report); }
                @Override public void onNetDetectStart() { steps.add("net"); }
                @Override public void onNetDetectResult(DiagnosisReport report) { steps.add("netResult"); }
                @Override public void onPingDetectStart() { steps.add("ping"); }
                @Override public void onPingDetectResult(DiagnosisReport report) { steps.add("pingResult"); }
                @Override public void onProbeStart() { steps.add("probe"); }
                @Override public void onProbeResult(DiagnosisReport report) { steps.add("probeResult"); }
            };
            String address = "127.0.0.1:" + server.getPort();

            DiagnosisManager2.InstanceHolder.get().startDiagnosis(RuntimeEnvironment.getApplication(),
                    Arrays.asList(server.url("/").toString()), Arrays.asList(address, address, address, address),
                    true, listener);

            DiagnosisReport report = finished.poll(20, TimeUnit.SECONDS);
            assertEquals(2000, report.settingCode);
            assertEquals(3001, report.pingCode);
            assertTrue(report.done);
            assertEquals(Arrays.asList("start", "net", "netResult", "ping", "pingResult"), steps);
        } finally {
            server.shutdown();
        }
    }
}
