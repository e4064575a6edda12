/*
 * Holds one page-load measurement and turns browser navigation timing, given as a JSON string in
 * navigationJson, into durations for reporting. Every timing field starts at -1, meaning not
 * measured. serialize parses the JSON again, recomputes the same durations as parseTiming, and
 * writes one tab-separated line of the fields, so callers only need to set url, statusCode,
 * navigationJson, resources and extra before serializing.
 */
package com.alberio.apm.core.timing;

import android.text.TextUtils;

import com.alberio.apm.core.report.Reportable;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedList;

import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class PageTimingRecord implements Reportable {
    private final int state = -1;
    /**
     * Stamped with the wall-clock time in milliseconds when the constructor runs; it is the first
     * column of the serialized line.
     */
    private long createTime = -1;
    public String url;
    public int statusCode;

    private long totalTime;
    private long firstPaintTime;
    private long domInteractiveTime;
    private long firstScreenTime;
    private long serverWaitTime;

    private long dnsTime;
    private long requestTime;
    private long responseTime;

    private long connectTime;
    private long sslTime;

    private long dnsToResponseTime;
    private long domParseTime;
    private long domLoadTime;

    /**
     * Joined with semicolons into one quoted column by serialize.
     */
    public LinkedList<String> resources = new LinkedList<String>();
    public String extra;
    public String navigationJson;

    /**
     * The url argument is stored last, after all fields are reset to -1 or empty, so a null
     * argument leaves url null.
     */
    public PageTimingRecord(String url) {
        createTime = -1;
        this.url = "";
        statusCode = -1;
        totalTime = -1;
        firstPaintTime = -1;
        domInteractiveTime = -1;
        firstScreenTime = -1;
        serverWaitTime = -1;

        dnsTime = -1;
        requestTime = -1;
        responseTime = -1;

        connectTime = -1;
        sslTime = -1;

        dnsToResponseTime = -1;
        domParseTime = -1;
        domLoadTime = -1;

        resources = new LinkedList<String>();
        extra = "";

        createTime = System.currentTimeMillis();
        this.url = url;
    }

    /**
     * Returns the elapsed time from b to e, or -1 when e comes before b: diff(1000, 1250) is 250,
     * diff(1250, 1000) is -1. Since optLong yields 0 for a missing key, a missing end with a
     * present start gives -1.
     */
    private static long diff(long b, long e) {
        if (e - b < 0) {
            return -1;
        }
        return e - b;
    }

    private void setStatusCode(int code) {
        statusCode = code;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private String getUrl() {
        return url;
    }

    private void setNavigationJson(String navigationJson) {
        this.navigationJson = navigationJson;
    }

    private void parseTiming() {
        if (!TextUtils.isEmpty(navigationJson)) {
            JSONObject nav;
            try {
                nav = new JSONObject(navigationJson);
                // Missing keys read as 0 through optLong, so an absent timestamp never throws.
                long navigationStart = nav.optLong("navigationStart");
                long dnsStart = nav.optLong("domainLookupStart");
                long dnsEnd = nav.optLong("domainLookupEnd");
                long connectStart = nav.optLong("connectStart");
                long connectEnd = nav.optLong("connectEnd");
                long secureConnectionStart = nav.optLong("secureConnectionStart");
                long requestStart = nav.optLong("requestStart");
                long responseStart = nav.optLong("responseStart");
                long responseEnd = nav.optLong("responseEnd");

                long domInteractive = nav.optLong("domInteractive");
                long domContentLoadedEventEnd = nav.optLong("domContentLoadedEventEnd");
                long loadEventEnd = nav.optLong("loadEventEnd");

                totalTime = diff(navigationStart, loadEventEnd);
                // firstPaint and firstScreen are copied as given, not measured from
                // navigationStart like the other totals.
                firstPaintTime = nav.optLong("firstPaint");
                domInteractiveTime = diff(navigationStart, domInteractive);
                firstScreenTime = nav.optLong("firstScreen");
                // Time before the request not spent on DNS or connecting: with navigationStart
                // 1000, DNS 1010 to 1030, connect 1030 to 1080 and requestStart 1100, it is 100 -
                // 20 - 50 = 30; a negative result is stored as -1.
                serverWaitTime = requestStart - navigationStart - (dnsEnd - dnsStart) - (connectEnd - connectStart);
                if (serverWaitTime < 0) {
                    serverWaitTime = -1;
                }

                // A secureConnectionStart of 0 means no TLS handshake was recorded, so the whole
                // connect span counts as connect time and SSL is 0; otherwise the span splits,
                // e.g. connect 1030, secure 1050, end 1080 gives connect 20 and ssl 30.
                if (secureConnectionStart == 0) {
                    connectTime = diff(connectStart, connectEnd);
                    sslTime = 0;
                } else {
                    connectTime = diff(connectStart, secureConnectionStart);
                    sslTime = diff(secureConnectionStart, connectEnd);
                }

                dnsTime = diff(dnsStart, dnsEnd);
                requestTime = diff(requestStart, responseStart);
                responseTime = diff(responseStart, responseEnd);

                dnsToResponseTime = diff(dnsStart, responseEnd);
                domParseTime = diff(responseEnd, domContentLoadedEventEnd);
                domLoadTime = diff(domContentLoadedEventEnd, loadEventEnd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addResource(String res) {
        if (res == null) {
            return;
        }
        resources.add(res);
    }

    private void setExtra(String text) {
        extra = text;
    }

    @Override
    public final String serialize() {
        // Recomputes the same derived fields as parseTiming so the output reflects the current
        // navigationJson; when it is null or empty the fields keep their stored values.
        if (!TextUtils.isEmpty(navigationJson)) {
            JSONObject nav;
            try {
                nav = new JSONObject(navigationJson);
                long navigationStart = nav.optLong("navigationStart");
                long dnsStart = nav.optLong("domainLookupStart");
                long dnsEnd = nav.optLong("domainLookupEnd");
                long connectStart = nav.optLong("connectStart");
                long connectEnd = nav.optLong("connectEnd");
                long secureConnectionStart = nav.optLong("secureConnectionStart");
                long requestStart = nav.optLong("requestStart");
                long responseStart = nav.optLong("responseStart");
                long responseEnd = nav.optLong("responseEnd");

                long domInteractive = nav.optLong("domInteractive");
                long domContentLoadedEventEnd = nav.optLong("domContentLoadedEventEnd");
                long loadEventEnd = nav.optLong("loadEventEnd");

                totalTime = diff(navigationStart, loadEventEnd);
                firstPaintTime = nav.optLong("firstPaint");
                domInteractiveTime = diff(navigationStart, domInteractive);
                firstScreenTime = nav.optLong("firstScreen");
                serverWaitTime = requestStart - navigationStart - (dnsEnd - dnsStart) - (connectEnd - connectStart);
                if (serverWaitTime < 0) {
                    serverWaitTime = -1;
                }

                if (secureConnectionStart == 0) {
                    connectTime = diff(connectStart, connectEnd);
                    sslTime = 0;
                } else {
                    connectTime = diff(connectStart, secureConnectionStart);
                    sslTime = diff(secureConnectionStart, connectEnd);
                }

                dnsTime = diff(dnsStart, dnsEnd);
                requestTime = diff(requestStart, responseStart);
                responseTime = diff(responseStart, responseEnd);

                dnsToResponseTime = diff(dnsStart, responseEnd);
                domParseTime = diff(responseEnd, domContentLoadedEventEnd);
                domLoadTime = diff(domContentLoadedEventEnd, loadEventEnd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Column order is createTime, quoted url, statusCode, then thirteen timings in field
        // order, then the quoted resource list and the quoted extra text, all separated by tabs;
        // values are written between the quotes as they are.
        StringBuilder sb = new StringBuilder();
        sb.append(createTime).append("\t");
        sb.append('\"').append(url).append('\"').append('\t');
        sb.append(statusCode).append("\t");
        sb.append(totalTime).append("\t");
        sb.append(firstPaintTime).append("\t");
        sb.append(domInteractiveTime).append("\t");
        sb.append(firstScreenTime).append("\t");
        sb.append(serverWaitTime).append("\t");

        sb.append(dnsTime).append("\t");
        sb.append(requestTime).append("\t");
        sb.append(responseTime).append("\t");

        sb.append(connectTime).append("\t");
        sb.append(sslTime).append("\t");

        sb.append(dnsToResponseTime).append("\t");
        sb.append(domParseTime).append("\t");
        sb.append(domLoadTime).append("\t");

        sb.append('\"');
        // first becomes true once a resource has been written, and each further resource is
        // preceded by ';', so [a, b] becomes "a;b" and an empty list gives "".
        boolean first = false;
        for (String res : resources) {
            if (first) {
                sb.append(';');
            } else {
                first = true;
            }
            sb.append(res);
        }
        sb.append('\"');

        sb.append('\t');
        sb.append('\"').append(extra).append('\"');
        return sb.toString();
    }

}
