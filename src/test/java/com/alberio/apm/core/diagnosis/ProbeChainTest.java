package com.alberio.apm.core.diagnosis;

import static org.junit.Assert.assertEquals;

import com.alberio.apm.core.diagnosis.probe.ChainHandler;
import com.alberio.apm.core.diagnosis.probe.DiagnosisStage;
import com.alberio.apm.core.diagnosis.probe.HttpProbeStage;
import com.alberio.apm.core.diagnosis.probe.NetworkCheckStage;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProbeChainTest {

    private static DiagnosisReport runChain(String address) throws Exception {
        DiagnosisConfig2.DiagnosisConfigBuilder builder = new DiagnosisConfig2.DiagnosisConfigBuilder();
        builder.context = RuntimeEnvironment.getApplication();
        builder.addresses = Arrays.asList(address, address, address, address);
        builder.domains = Collections.emptyList();
        DiagnosisConfig2 config = builder.build();
        ChainHandler chain = new NetworkCheckStage(config);
        chain.next = new HttpProbeStage(config);
        DiagnosisReport report = new DiagnosisReport();
        chain.execute(DiagnosisStage.NOOP, report);
        return report;
    }

    @Test
    public void loopbackServerIsReportedReachable() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Connection", "close").setBody("ok");
            }
        });
        server.start();
        try {
            DiagnosisReport report = runChain("127.0.0.1:" + server.getPort());
            assertEquals(2000, report.settingCode);
            assertEquals(3001, report.pingCode);
            assertEquals(4, report.pingResults.size());
            assertEquals(100, report.pingResults.get(0).successRate);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void unreachableServerIsReportedFailed() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        int port = server.getPort();
        server.shutdown();

        DiagnosisReport report = runChain("127.0.0.1:" + port);

        assertEquals(3000, report.pingCode);
        assertEquals(0, report.pingResults.get(0).successRate);
    }
}
