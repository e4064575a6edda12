/*
 * Builds the diagnosis HTML pages from templates stored in the app's assets. getReportHtml loads
 * the report template into the html field and replaces its ${...} placeholders with network,
 * device and app details. It then passes that same field through fillResultData, fillDownloadData
 * and fillPingData, in that order, and each one replaces one more placeholder. The result field
 * must be assigned before getReportHtml runs, because the steps after loading read it.
 * getNetworkHtml returns its template unchanged.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.report.AppInfo;
import com.alberio.apm.core.report.DeviceInfo;
import com.alberio.apm.core.util.OperatorUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisReportHtml {

    private static final String TAG = "[WSDIAGNOSIS]";
    private static final String TD_WARN = "<td><span class=\"warning\">%s</span></td>";
    private static final String TD_NORMAL = "<td>%s</td>";
    private static final String THREAD_REPORT_DETAIL = "report_detail.html";
    private static final String THREAD_NETWORK_DETAIL = "network_detection.html";
    /**
     * Page text being built; getReportHtml and every fill method read it, replace placeholders and
     * store the new text back here.
     */
    private String html = "";
    private Context context;
    /**
     * Diagnosis data read while the report is built; it is package-private and its setter is
     * private, so code in the same package assigns it before getReportHtml.
     */
    DiagnosisReport result;

    public DiagnosisReportHtml(Context context) {
        this.context = context;
    }

    /**
     * Chooses the warning cell for delays above 200: 250 gives TD_WARN, while 200 gives TD_NORMAL.
     */
    private static String tdCell(int value) {
        return value > 200 ? TD_WARN : TD_NORMAL;
    }

    /**
     * Null stays null, which String.format later prints as the text null.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Any failure, including a null context, is logged and turned into an empty page.
     */
    public final String getNetworkHtml() {
        try {
            return readAsset(context, THREAD_NETWORK_DETAIL);
        } catch (Throwable e) {
            ApmLog.e(TAG, "getHtml error", e);
            return "";
        }
    }

    /**
     * Copies the whole asset into memory in 1024-byte chunks and decodes it as UTF-8. An
     * IOException is logged and gives an empty string, and both streams are closed either way.
     */
    private static String readAsset(Context context, String name) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = context.getAssets().open(name);
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) >= 0) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            ApmLog.e(TAG, "open " + name + " error", e);
        } finally {
            DiagnosisUtils.closeQuietly(in);
            DiagnosisUtils.closeQuietly(out);
        }
        return "";
    }

    /**
     * Renders one probe as a summary row (name, URL, code, total) followed by a row with the six
     * phase timings. Negative phases count as zero in the total but print as a dash: dns -1,
     * connect 30, ssl 40, send 5, wait 100 and receive 20 give a total of 195ms, with DNS shown as
     * -.
     */
    private static String siteRowHtml(ProbeResult r) {
        int total = Math.max(r.dnsMs, 0) + Math.max(r.connectMs, 0) + Math.max(r.sendMs, 0)
                + Math.max(r.waitMs, 0) + Math.max(r.receiveMs, 0) + Math.max(r.sslMs, 0);
        // The code cell is chosen before formatting: a code above 200, such as 404, gets the
        // warning span, while 200 renders plainly.
        String template = "<tbody><tr class=\"applicability_item\"><td><span class=\"triangle\"></span>"
                + "<span style=\"display: inline-block;\"><div class=\"site_format\">%s</div><div>%s</div></span></td>"
                + (r.code > 200 ? "<td> <span class='warning'>%s</span></td>" : "<td>%s</td>")
                + "<td>%s</td></tr><tr class=\"applicability_item_info\"><td colspan=\"3\">"
                + "<span class=\"applicability_item_info_data\"><p>DNS</p><p class=\"subdata\">%s</p></span>"
                + "<span class=\"applicability_item_info_data\"><p>Connect</p><p class=\"subdata\">%s</p></span>"
                + "<span class=\"applicability_item_info_data\"><p>SSL</p><p class=\"subdata\">%s</p></span>"
                + "<span class=\"applicability_item_info_data\"><p>Send</p><p class=\"subdata\">%s</p></span>"
                + "<span class=\"applicability_item_info_data\"><p>Wait</p><p class=\"subdata\">%s</p></span>"
                + "<span class=\"applicability_item_info_data\"><p>Receive</p><p class=\"subdata\">%s</p></span>"
                + "</td></tr></tbody>";
        // Argument order must match the template: name, URL, code (a dash when negative), total,
        // then DNS, Connect, SSL, Send, Wait and Receive.
        return String.format(Locale.US, template, escapeHtml(r.siteName), escapeHtml(r.siteUrl),
                r.code >= 0 ? String.valueOf(r.code) : "-",
                msText(total),
                msText(r.dnsMs), msText(r.connectMs), msText(r.sslMs),
                msText(r.sendMs), msText(r.waitMs), msText(r.receiveMs));
    }

    /**
     * Builds one ping row of host, loss, then min, avg and max delay; each delay cell becomes a
     * warning above 200. Loss is 100 minus successRate, so a rate of 75 prints 25% in a warning
     * cell, and only a rate of 100 or more keeps that cell plain.
     */
    private static String pingRowHtml(PingResult p) {
        String template = "<tr><td>%s</td>" + (p.successRate < 100 ? TD_WARN : TD_NORMAL)
                + tdCell(p.minDelay) + tdCell(p.avgDelay) + tdCell(p.maxDelay) + "</tr>";
        return String.format(Locale.US, template, escapeHtml(p.host),
                (100 - p.successRate) + "%",
                msText(p.minDelay), msText(p.avgDelay), msText(p.maxDelay));
    }

    /**
     * Null or empty input becomes - before escaping. The text is encoded to UTF-8 bytes, decoded
     * again with the platform default charset, then HTML-escaped. If encoding throws, the original
     * string comes back without escaping.
     */
    private static String toUtf8(String src) {
        try {
            String value = !TextUtils.isEmpty(src) ? src : "-";
            return TextUtils.htmlEncode(new String(value.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            ApmLog.e(TAG, "toUtf8", e);
            return src;
        }
    }

    /**
     * Builds one list item for a status. With a null urlPath, only the message and code are shown,
     * and code 3000 is printed without the error_code class. With a path, code 4000 is printed
     * plainly, 4006 and 4007 get the error_code class plus a fixed trailing note, and any other
     * code gets the error_code class.
     */
    private static String errorItemHtml(String urlPath, String message, int code) {
        String template;
        if (urlPath == null) {
            if (code == 3000)
                template = "<li><span class=\"dot\"></span><p style=\"display: inline;\"><span style"
                        + "=\"URL\">%s，code：</span>"
                        + "<span>%d</span></p></li>";
            else
                template = "<li><span class=\"dot\"></span><p style=\"display: inline;\"><span style"
                        + "=\"URL\">%s，code：</span>"
                        + "<span class=\"error_code\">%d</span></p></li>";
            return String.format(Locale.US, template, escapeHtml(message), code);
        }
        if (code == 4000)
            template = "<li><span class=\"dot\"></span><p style=\"display: inline;\"><span class=\"URL\">%s<"
                    + "/span><span style=\"margin-left: 14px;\">%s，code：</span>"
                    + "<span>%d</span>"
                    + "</p></li>";
        else if (code == 4006 || code == 4007)
            template = "<li><span class=\"dot\"></span><p style=\"display: inline;\"><span class=\"URL\">%"
                    + "s</span><span style=\"margin-left: 14px;\">%s，code：</span>" +
                    "<span class=\"error_code\">%d</span>"
                    + "；已尝试修复，请刷新重试</p></li>";
        else
            template = "<li><span class=\"dot\"></span><p style=\"display: inline;\"><span class=\"URL\">%"
                    + "s</span><span style=\"margin-left: 14px;\">%s，code：</span>"
                    + "<span class=\"error_code\">%d</span></p></li>";
        return String.format(Locale.US, template, escapeHtml(urlPath), escapeHtml(message), code);
    }

    /**
     * Negative values mark missing timings and print as a dash; 0 prints as 0ms.
     */
    private static String msText(int value) {
        return value >= 0 ? value + "ms" : "-";
    }

    private static String percentText(int value) {
        return value >= 0 ? value + "%" : "-";
    }

    private static String intText(int value) {
        return value >= 0 ? String.valueOf(value) : "-";
    }

    private static String hiddenStyle() {
        return "style=\"display:none\"";
    }

    /**
     * Fills the seven base-info placeholders in the current html, the same steps getReportHtml
     * performs inline. The html field must already hold the template, and result must be set.
     */
    private String fillBaseInfo() {
        DeviceInfo deviceInfo = ApmManager.getInstance().getUploader();
        AppInfo appInfo = ApmManager.getInstance().getDataCollector();
        String networkType = TextUtils.isEmpty(OperatorUtils.getOperatorName(context)) ? OperatorUtils.getCurrentNetworkName(context) : OperatorUtils.getOperatorName(context) + "-" + OperatorUtils.getCurrentNetworkName(context);
        html = html.replace("${networktype}", toUtf8(networkType));
        html = html.replace("${clientip}", toUtf8(result.localhost));
        html = html.replace("${model}", toUtf8(deviceInfo.model));
        html = html.replace("${system}", toUtf8(deviceInfo.osVersion));
        html = html.replace("${appversion}", toUtf8(appInfo.appVersion));
        html = html.replace("${imei}", toUtf8(deviceInfo.uuid));
        html = html.replace("${dnslist}", toUtf8(result.dns));
        return html;
    }

    /**
     * Each run reloads the template, so replacements from an earlier run are discarded.
     */
    public final String getReportHtml() {
        try {
            html = readAsset(context, THREAD_REPORT_DETAIL);

            DeviceInfo deviceInfo = ApmManager.getInstance().getUploader();
            AppInfo appInfo = ApmManager.getInstance().getDataCollector();
            // The network label is the network name alone when the operator name is empty;
            // otherwise it is operator name, a dash, then network name.
            String networkType = TextUtils.isEmpty(OperatorUtils.getOperatorName(context)) ? OperatorUtils.getCurrentNetworkName(context) : OperatorUtils.getOperatorName(context) + "-" + OperatorUtils.getCurrentNetworkName(context);
            html = html.replace("${networktype}", toUtf8(networkType));
            html = html.replace("${clientip}", toUtf8(result.localhost));
            html = html.replace("${model}", toUtf8(deviceInfo.model));
            html = html.replace("${system}", toUtf8(deviceInfo.osVersion));
            html = html.replace("${appversion}", toUtf8(appInfo.appVersion));
            html = html.replace("${imei}", toUtf8(deviceInfo.uuid));
            html = html.replace("${dnslist}", toUtf8(result.dns));
            // Each fill method edits the html field and returns it. If one throws, the later steps
            // are skipped and their placeholders stay in the page.
            html = fillResultData();
            html = fillDownloadData();
            html = fillPingData();
        } catch (Throwable e) {
            ApmLog.e(TAG, "getHtml error", e);
        }
        return html;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setResult(DiagnosisReport result) {
        this.result = result;
    }

    /**
     * Lists each status as an error item: the PING key is shown without a URL, the NET key is
     * skipped, and any other key is used as the URL. With a null result or no statuses,
     * ${result_data} is left in the page.
     */
    private String fillResultData() {
        if (result != null && result.buildStatuses().size() > 0) {
            Map<String, DiagnosisReport.Status> statusMap = result.buildStatuses();
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, DiagnosisReport.Status>> it = statusMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, DiagnosisReport.Status> entry = it.next();
                String url = entry.getKey();
                if ("PING".equals(url)) {
                    url = null;
                } else if ("NET".equals(url)) {
                    continue;
                }
                sb.append(
                        errorItemHtml(url, entry.getValue().message, entry.getValue().code)
                );
            }
            html = html.replace("${result_data}", sb.toString());
        }
        return html;
    }

    /**
     * Takes flatRecords first, then every list in urlDetectRecords, and renders each probe in the
     * same two-row layout as siteRowHtml. ${download_data} is replaced even when there are no
     * rows, leaving nothing in its place.
     */
    private String fillDownloadData() {
        Map<String, List<ProbeResult>> urlDetectRecords = result.urlDetectRecords;
        List<ProbeResult> rows = new ArrayList<>(result.flatRecords);
        for (Map.Entry<String, List<ProbeResult>> entry : urlDetectRecords.entrySet()) {
            List<ProbeResult> probeResults = entry.getValue();
            rows.addAll(probeResults);
        }
        List<ProbeResult> probeResults = rows;
        StringBuilder sb = new StringBuilder();
        for (ProbeResult p : probeResults) {
            String rowHtml = "<tbody><tr class=\"applicability_item\"><td><span class=\"triangle\"></span>"
                    + "<span style=\"display: inline-block;\"><div class=\"site_format\">%s</div><div>%s</div></span></td>"
                    + (p.code > 200 ? "<td> <span class='warning'>%s</span></td>" : "<td>%s</td>")
                    + "<td>%s</td></tr><tr class=\"applicability_item_info\"><td colspan=\"3\">"
                    + "<span class=\"applicability_item_info_data\"><p>DNS</p><p class=\"subdata\">%s</p></span>"
                    + "<span class=\"applicability_item_info_data\"><p>Connect</p><p class=\"subdata\">%s</p></span>"
                    + "<span class=\"applicability_item_info_data\"><p>SSL</p><p class=\"subdata\">%s</p></span>"
                    + "<span class=\"applicability_item_info_data\"><p>Send</p><p class=\"subdata\">%s</p></span>"
                    + "<span class=\"applicability_item_info_data\"><p>Wait</p><p class=\"subdata\">%s</p></span>"
                    + "<span class=\"applicability_item_info_data\"><p>Receive</p><p class=\"subdata\">%s</p></span>"
                    + "</td></tr></tbody>";
            // Negative phases count as zero in the total.
            int total = Math.max(p.dnsMs, 0) + Math.max(p.connectMs, 0)
                    + Math.max(p.sendMs, 0) + Math.max(p.waitMs, 0)
                    + Math.max(p.receiveMs, 0) + Math.max(p.sslMs, 0);
            String s = String.format(Locale.US, rowHtml, escapeHtml(p.siteName), escapeHtml(p.siteUrl),
                    p.code >= 0 ? String.valueOf(p.code) : "-", msText(total),
                    msText(p.dnsMs), msText(p.connectMs), msText(p.sslMs),
                    msText(p.sendMs), msText(p.waitMs), msText(p.receiveMs));
            sb.append(s);
        }
        html = html.replace("${download_data}", sb.toString());
        return html;
    }

    /**
     * Renders each ping result as a row like pingRowHtml; when there are no results, ${ping_data}
     * stays in the page.
     */
    private String fillPingData() {
        List<PingResult> pingResults = result.pingResults;
        if (pingResults.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (PingResult p : pingResults) {
                String rowHtml = "<tr><td>%s</td>"
                        + (p.successRate < 100 ? TD_WARN : TD_NORMAL)
                        + tdCell(p.minDelay)
                        + tdCell(p.avgDelay)
                        + tdCell(p.maxDelay)
                        + "</tr>";
                // Loss is the rest of a 100-based success rate, e.g. 90 gives 10%.
                String loss = (100 - p.successRate) + "%";
                String s = String.format(Locale.US, rowHtml,
                        escapeHtml(p.host),
                        loss,
                        msText(p.minDelay),
                        msText(p.avgDelay),
                        msText(p.maxDelay));
                sb.append(s);
            }
            html = html.replace("${ping_data}", sb.toString());
        }
        return html;
    }
}
