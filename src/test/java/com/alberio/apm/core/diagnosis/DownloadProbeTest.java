package com.alberio.apm.core.diagnosis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadProbeTest {
    private static final String URL = "http://site.test/";

    private static int urlCode(int pingCode, int... probeCodes) {
        DiagnosisReport report = new DiagnosisReport();
        report.pingCode = pingCode;
        for (int code : probeCodes) {
            ProbeResult result = new ProbeResult();
            result.url = URL;
            result.code = code;
            report.addResult(result);
        }
        new DownloadProbe(URL, report).summarizeResults();
        return report.urlCodes.get(URL);
    }

    @Test
    public void probeCodesGiveTheSiteResult() {
        assertEquals(4000, urlCode(3001, 0, 0));
        assertEquals(4002, urlCode(3001, 1, 4));
        assertEquals(4003, urlCode(3001, 3, 3));
        assertEquals(4004, urlCode(3001, 5, 5));
        assertEquals(4005, urlCode(3001, 3, 5));
        assertEquals(4999, urlCode(3001, 0, 5));
        assertEquals(4006, urlCode(3000, 0, 5));
        assertEquals(4007, urlCode(3003, 0, 5));
    }
}
