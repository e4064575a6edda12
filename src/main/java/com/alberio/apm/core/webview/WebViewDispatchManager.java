/*
 * Turns WebView load failures, JavaScript page timings and resource timing lists into network
 * records, and keeps per-host slowness counts that it passes to DispatchManager. Error callbacks
 * go through reportRequest, which builds an HttpSkipRecord with a mapped status. Main-frame
 * failures also produce a PageTimingRecord through reportResourceError. JavaScript timing and
 * resource data are parsed on ApmExecutors. Slow-dispatch counts are kept per bridge, found
 * through a WebView tag, and per host in bridgeRecords; setStartTime supplies the base for
 * relative timings, and reportJsResource ends with flushStats, which notifies DispatchManager for
 * each host and clears the counts.
 */
package com.alberio.apm.core.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;
import com.alberio.apm.agent.impl.instrumentation.WsJavaScriptBridge;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmManager;
import com.alberio.apm.core.dispatch.DispatchManager;
import com.alberio.apm.core.engine.CubEngine;
import com.alberio.apm.core.engine.PreStartEngine;
import com.alberio.apm.core.engine.ReportEngine;
import com.alberio.apm.core.executor.ApmExecutors;
import com.alberio.apm.core.jni.DnsHook;
import com.alberio.apm.core.timing.PageTimingRecord;
import com.alberio.apm.core.util.DeviceInfo;
import com.alberio.apm.core.util.OperatorUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WebViewDispatchManager {
  // Weak keys, so a bridge's statistics go away together with the bridge
  private static WeakHashMap<WsJavaScriptBridge, BridgeRecord> bridgeRecords =
      new WeakHashMap<WsJavaScriptBridge, BridgeRecord>();

  /** Maps a WebView error code to the APM error code; other codes pass through unchanged. */
  public static int mapErrorCode(int webViewErrorCode) {
    // Several WebView codes collapse into one APM code: -4, -5 and -11 all become 907, and -12 and
    // -10 both become 904. Only the 903 produced from -8 is counted later by recordSlowDispatch.
    switch (webViewErrorCode) {
      case -4: // ERROR_AUTHENTICATION
        webViewErrorCode = 907;
        break;
      case -5: // ERROR_PROXY_AUTHENTICATION
        webViewErrorCode = 907;
        break;
      case -11: // ERROR_FAILED_SSL_HANDSHAKE
        webViewErrorCode = 907;
        break;

      case -6: // ERROR_CONNECT
        webViewErrorCode = 902;
        break;

      case -12: // ERROR_BAD_URL
        webViewErrorCode = 904;
        break;
      case -10: // ERROR_UNSUPPORTED_SCHEME
        webViewErrorCode = 904;
        break;

      case -8: // ERROR_TIMEOUT
        webViewErrorCode = 903;
        break;

      case -2: // ERROR_HOST_LOOKUP
        webViewErrorCode = 901;
        break;
    }

    return webViewErrorCode;
  }

  /** Records the page start time for the WebView's bridge. */
  public static void markPageStart(WebView webView) {
    // The wall-clock time stored here becomes the base that recordSlowDispatch adds to relative
    // JavaScript timings. Nothing is stored when the WebView carries no bridge tag.
    setStartTime(getBridge(webView), System.currentTimeMillis());
  }

  /** android 6.0+ resource error */
  @RequiresApi(api = 23)
  public static void onReceivedError(
      WebView webView,
      WebResourceRequest request,
      WebResourceError error,
      String fileId,
      String extra) {
    String url = request.getUrl().toString();
    WsJavaScriptBridge bridge = getBridge(webView);
    reportRequest(
        bridge,
        webView.getContext(),
        url,
        request.getMethod(),
        error.getErrorCode(),
        fileId,
        extra);
    // A failed subresource yields only the request record; a page-level record is added only for
    // the main frame.
    if (request.isForMainFrame()) {
      reportResourceError(url, error.getErrorCode(), fileId);
    }
  }

  /** android 5.0+ http error */
  @RequiresApi(api = 21)
  public static void onReceivedHttpError(
      WebView webView,
      WebResourceRequest request,
      WebResourceResponse response,
      String fileId,
      String extra) {
    String url = request.getUrl().toString();
    WsJavaScriptBridge bridge = getBridge(webView);
    reportRequest(
        bridge,
        webView.getContext(),
        url,
        request.getMethod(),
        response.getStatusCode(),
        fileId,
        extra);
    // An HTTP status such as 404 passes mapErrorCode unchanged, so recordSlowDispatch ignores it
    // in its default branch.
    if (request.isForMainFrame()) {
      reportResourceError(url, response.getStatusCode(), fileId);
    }
  }

  private static void reportRequest(
      final WsJavaScriptBridge bridge,
      final Context context,
      String url,
      final String method,
      int errorCode,
      String fileId,
      String extra) {
    // Any one of three switches is enough to collect: pre-start APM, the APM manager switch, or
    // per-URL collection for this URL.
    if (!PreStartEngine.getInstance().settings.apmEnabled
        && !ApmManager.getInstance().switches.apmEnabled
        && !WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(url)) {
      return;
    }

    final HttpSkipRecord record = new HttpSkipRecord();
    record.timestamp = System.currentTimeMillis();
    record.setUrl(url);
    // A null method is recorded as GET.
    record.setMethod(method == null ? "GET" : method);
    // Network name and operator code are only filled in when a Context is available.
    if (context != null) {
      record.setNetworkName(OperatorUtils.getCurrentNetworkName(context));
      record.setOperatorCode(OperatorUtils.getOperatorCode(context));
    }
    // A failed request has no measured timing, so its duration is recorded as 0.
    record.setDuration(0);
    record.statusCode = mapErrorCode(errorCode);
    record.fileId = fileId;
    record.extra = extra;
    record.lastActionId = CubEngine.getInstance().getLastActionId2();

    // ERROR_HOST_LOOKUP(-2) can NOT fetch host ip
    if (errorCode != -2) {
      // The IP comes from DnsHook for the URL's host.
      String ip = DnsHook.getConnectIp(DeviceInfo.getHost(url));
      record.setIp(ip);
    }

    // The pre-start setting takes precedence: while it enables APM, records are cached instead of
    // reported.
    if (PreStartEngine.getInstance().settings.apmEnabled) {
      PreStartEngine.getInstance().cacheReport(record);
    } else {
      ReportEngine.getInstance().report(record);
    }

    if (bridge != null) {
      // Both timings are passed as 0. Among mapped codes, recordSlowDispatch counts only 903 (from
      // -8), and it counts it as slow.
      recordSlowDispatch(bridge, DeviceInfo.getHost(url), record.statusCode, 0L, 0L);
    }
  }

  public static void reportJsTiming(
      final WsJavaScriptBridge bridge,
      final WsJavaScriptBridge.WebViewState state,
      final String url,
      final String json,
      final String fileId,
      final String extra) {

    // An empty URL is dropped before any switch is checked.
    if (TextUtils.isEmpty(url)) {
      return;
    }

    if (!PreStartEngine.getInstance().settings.apmEnabled
        && !ApmManager.getInstance().switches.apmEnabled
        && !WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(url)) {
      return;
    }

    // Parsing, the DNS lookup and reporting run off the calling thread.
    ApmExecutors.execute(
        new Runnable() {
          @Override
          public void run() {
            try {
              final JSONObject jsonObject = new JSONObject(json);

              final HttpRecord record = new HttpRedirectRecord(state, url, jsonObject);
              record.fileId = fileId;
              record.extra = extra;

              String host = DeviceInfo.getHost(url);
              String ip = DnsHook.getConnectIp(host);
              record.setIp(ip);
              record.lastActionId = CubEngine.getInstance().getLastActionId2();

              if (PreStartEngine.getInstance().settings.apmEnabled) {
                PreStartEngine.getInstance().cacheReport(record);
              } else {
                ReportEngine.getInstance().report(record);
              }

              // optLong yields 0 when the key is absent. The page's fetchStart replaces the
              // bridge's base time, which later resource timings are measured against.
              final long fetchStart = jsonObject.optLong("fetchStart");
              setStartTime(bridge, fetchStart);

              final long requestStart = jsonObject.optLong("requestStart");

              // A timing with no requestStart and no transfer size is treated as a cached response
              // and is left out of the slowness counts.
              if (requestStart == 0 && record.transferSize <= 0) {
                ApmLog.i(
                    "[WSAPM]-DispatchManager",
                    "cached request, no need calculate for slow dispatch, url: " + url);
                return;
              }

              recordSlowDispatch(
                  bridge, host, 200, fetchStart, jsonObject.optLong("responseEnd"));
            } catch (JSONException e) {
              ApmLog.w("[WSAPM]", "reportJsTiming error: " + e.getMessage());
            }
          }
        });
  }

  /**
   * Requests are dropped when the bridge is missing, the host is empty, a 200 has zero duration,
   * or DispatchManager does not manage the host.
   */
  private static void recordSlowDispatch(
      WsJavaScriptBridge bridge, String host, int statusCode, long fetchStart, long responseEnd) {
    if (bridge == null) {
      return;
    }

    if (TextUtils.isEmpty(host)) {
      return;
    }

    // For example, a cached entry whose fetchStart and responseEnd are both 0 is skipped here.
    if (statusCode == 200 && fetchStart == responseEnd) {
      return;
    }

    if (!DispatchManager.getInstance().isManaged(host)) {
      return;
    }

    // build bridge records
    BridgeRecord bridgeRecord;
    // The map is shared by callback threads and executor threads, so get-or-create happens under
    // its lock.
    synchronized (bridgeRecords) {
      bridgeRecord = bridgeRecords.get(bridge);
      if (bridgeRecord == null) {
        bridgeRecord = new BridgeRecord();
        bridgeRecords.put(bridge, bridgeRecord);
      }
    }

    boolean isSlow;
    long minTime;

    // A 200 is judged by DispatchManager.checkRequest: -1 drops the request, 1 counts it as slow,
    // and any other result counts it as not slow. A mapped timeout (903) is always slow and uses
    // the bridge start time. Every other status is ignored.
    switch (statusCode) {
      case 200:
        minTime = bridgeRecord.startTime;

        // relative timings are turned into absolute ones
        if ((fetchStart + 1000000) < minTime) {
          fetchStart = fetchStart + minTime;
        }

        if ((responseEnd + 1000000) < minTime) {
          responseEnd = responseEnd + minTime;
        }

        int dispatchResult =
            DispatchManager.getInstance().checkRequest(host, 200, fetchStart, responseEnd);

        if (dispatchResult == -1) {
          return;
        }

        isSlow = (dispatchResult == 1);
        break;

      case 903: // mapped timeout
        isSlow = true;
        fetchStart = bridgeRecord.startTime;
        break;

      default:
        return;
    }

    DispatchStats hostRecord;

    // The per-host map has its own lock, which flushStats also takes while it reads and clears the
    // counts.
    synchronized (bridgeRecord.hostStats) {
      // build host records
      hostRecord = bridgeRecord.hostStats.get(host);
      if (hostRecord == null) {
        hostRecord = new DispatchStats();
        bridgeRecord.hostStats.put(host, hostRecord);
      }

      // recordSuccess raises both counters, so each slow request is also part of the total;
      // recordTotal raises only the total.
      if (isSlow) {
        hostRecord.recordSuccess(fetchStart);
      } else {
        hostRecord.recordTotal();
      }
    }
  }

  /**
   * The checks run in the opposite order to reportRequest: the APM manager's WebView switch wins
   * and reports directly. Otherwise the pre-start setting caches the record. With neither switch
   * on, the record is dropped.
   */
  public static void dispatchRecord(PageTimingRecord record) {
    if (ApmManager.getInstance().switches.webViewEnabled) {
      ReportEngine.getInstance().report(record);
    } else if (PreStartEngine.getInstance().settings.webViewEnabled) {
      PreStartEngine.getInstance().cacheReport(record);
    }
  }

  /** Reports a main frame load failure as a page timing record. */
  private static void reportResourceError(String url, int errorCode, String blockId) {
    if (!ApmManager.getInstance().switches.webViewEnabled
        && !PreStartEngine.getInstance().settings.webViewEnabled) {
      return;
    }

    PageTimingRecord record = new PageTimingRecord(url);
    record.extra = blockId;
    // The fileId passed in as blockId becomes the record's extra.
    record.statusCode = mapErrorCode(errorCode);
    dispatchRecord(record);
  }

  /** Reports a load error; the method is "unknown" below android 5.0. */
  public static void reportLoadError(
      String pageUrl,
      WebView webView,
      int errorCode,
      String failingUrl,
      String method,
      String fileId,
      String extra) {
    // Below API 21 the caller's method is replaced by "unknown".
    method = Build.VERSION.SDK_INT < 21 ? "unknown" : method;
    reportRequest(getBridge(webView), webView.getContext(), failingUrl, method, errorCode, fileId, extra);
    // A page-level record is added only when the failing URL is the page URL itself.
    if (failingUrl.equals(pageUrl)) {
      reportResourceError(failingUrl, errorCode, fileId);
    }
  }

  /** Reports a load error with the default error code 907. */
  public static void reportLoadErrorDefault(
      String pageUrl,
      WebView webView,
      String failingUrl,
      String method,
      String fileId,
      String extra) {
    // The fixed code 907 passes mapErrorCode unchanged and is never counted as slow.
    reportRequest(
        getBridge(webView),
        webView.getContext(),
        failingUrl,
        method,
        907,
        fileId,
        extra);

    if (failingUrl.equals(pageUrl)) {
      reportResourceError(failingUrl, 907, fileId);
    }
  }

  private static WsJavaScriptBridge getBridge(WebView webView) {
    if (webView == null) {
      return null;
    }
    // The bridge is stored as a view tag under a fixed key. Any other object under that key yields
    // null, which turns off the bridge-based statistics.
    Object tag = webView.getTag(202002200);
    return (tag instanceof WsJavaScriptBridge) ? ((WsJavaScriptBridge) tag) : null;
  }

  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  static final class BridgeRecord {
    /**
     * ArrayMap is used from KitKat on and HashMap below. Code that reads or writes it synchronizes
     * on the map itself.
     */
    Map<String, DispatchStats> hostStats =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            ? new ArrayMap<String, DispatchStats>()
            : new HashMap<String, DispatchStats>();
    /**
     * Until setStartTime runs, the base time is ten seconds before this record was created.
     */
    long startTime = System.currentTimeMillis() - 10000;
  }

  @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
  static final class DispatchStats {
    int slowCount;
    int totalCount;
    /**
     * Starts at creation time. recordSuccess lowers it only when given an earlier, positive time.
     */
    private long minFetchTime = System.currentTimeMillis();

    private float getSlowRatio() {
      // The check for zero returns before dividing. Since totalCount is at least slowCount, it is
      // nonzero whenever division happens; for example, 3 slow out of 4 gives 0.75.
      return slowCount == 0 ? 0 : ((float) slowCount / totalCount);
    }

    public void recordSuccess(long minTime) {
      slowCount++;
      totalCount++;

      // A start time of 0 or less still counts as slow, but it never lowers minFetchTime.
      if (minTime <= 0) {
        return;
      }

      if (minTime < minFetchTime) {
        minFetchTime = minTime;
      }
    }

    public void recordTotal() {
      totalCount++;
    }
  }

  private static void flushStats(WsJavaScriptBridge bridge) {
    if (bridge == null) {
      return;
    }

    BridgeRecord bridgeRecord;
    synchronized (bridgeRecords) {
      bridgeRecord = bridgeRecords.get(bridge);
    }
    if (bridgeRecord == null) {
      return;
    }

    final Map<String, DispatchStats> hostStats = bridgeRecord.hostStats;
    synchronized (hostStats) {
      if (hostStats.isEmpty()) {
        return;
      }

      for (Map.Entry<String, DispatchStats> hostRecord : hostStats.entrySet()) {
        // Each host is reported under a URL built from its name, so DispatchManager receives one
        // entry per host.
        String distUrl = "http://" + hostRecord.getKey() + "/WSAPM/WebView/IpDispach";
        float slowRatio = hostRecord.getValue().getSlowRatio();

        ApmLog.i(
            "[WSAPM]-DispatchManager",
            "webview host("
                + hostRecord.getKey()
                + ") slow ratio "
                + (int) (slowRatio * 100)
                + '%');

        // The ratio reaches 1 only when every counted request was slow. The end time is then
        // minFetchTime plus Integer.MAX_VALUE; otherwise start and end are equal.
        if (slowRatio >= 1f) {
          DispatchManager.getInstance()
              .notifyHttpRequest(
                  distUrl,
                  200,
                  hostRecord.getValue().minFetchTime,
                  hostRecord.getValue().minFetchTime + Integer.MAX_VALUE);
        } else {
          DispatchManager.getInstance()
              .notifyHttpRequest(
                  distUrl,
                  200,
                  hostRecord.getValue().minFetchTime,
                  hostRecord.getValue().minFetchTime);
        }
      }

      // Clearing the counts starts the next batch from zero, while the bridge's record and its
      // start time stay.
      hostStats.clear();
    }
  }

  private static void setStartTime(WsJavaScriptBridge bridge, long startTime) {
    if (bridge == null) {
      return;
    }

    BridgeRecord bridgeRecord;
    synchronized (bridgeRecords) {
      bridgeRecord = bridgeRecords.get(bridge);
      if (bridgeRecord == null) {
        bridgeRecord = new BridgeRecord();
        bridgeRecords.put(bridge, bridgeRecord);
      }
    }
    // The start time is written outside the lock, after the record has been found or created.
    bridgeRecord.startTime = startTime;
  }

  public static void reportJsResource(
      final WsJavaScriptBridge bridge,
      final WsJavaScriptBridge.WebViewState state,
      String url,
      final String resourceList,
      final String fileId,
      final String extra) {

    if (!PreStartEngine.getInstance().settings.apmEnabled
        && !ApmManager.getInstance().switches.apmEnabled
        && !WsHttpCollectEngine.getInstance().enableSingleNetworkCollect(url)) {
      return;
    }

    ApmExecutors.execute(
        new Runnable() {
          @Override
          public void run() {
            // Caches host to IP within one batch, so each host is looked up in DnsHook only once.
            Map<String, String> appendMap = new HashMap<String, String>();

            try {
              // All records in the batch share one action id, read before parsing.
              String lastActionId = CubEngine.getInstance().getLastActionId2();

              JSONArray jsonArray = new JSONArray(resourceList);
              for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String url = jsonObject.optString("name");
                if (url == null) {
                  continue;
                }

                // one ip lookup per host
                String hostName = DeviceInfo.getHost(url);
                String ip = appendMap.get(hostName);
                if (ip == null) {
                  ip = DnsHook.getConnectIp(hostName);
                  appendMap.put(hostName, ip);
                }

                HttpRecord record = new HttpSkipRecord(state, jsonObject);
                record.fileId = fileId;
                record.extra = extra;
                record.setIp(ip);
                record.lastActionId = lastActionId;

                // With pre-start APM on, the record is cached and its slowness check is skipped.
                if (PreStartEngine.getInstance().settings.apmEnabled) {
                  PreStartEngine.getInstance().cacheReport(record);

                  continue;
                }

                ReportEngine.getInstance().report(record);

                final long requestStart = jsonObject.optLong("requestStart");
                if (requestStart == 0 && record.transferSize <= 0) {
                  ApmLog.i(
                      "[WSAPM]-DispatchManager",
                      "cached request, no need calculate for slow dispatch, url: " + url);
                  continue;
                }

                long fetchStart = jsonObject.optLong("fetchStart");
                long respEnd = jsonObject.optLong("responseEnd");
                recordSlowDispatch(bridge, hostName, 200, fetchStart, respEnd);
              }

              // Counts are flushed once per batch; a JSON error skips the flush.
              flushStats(bridge);
            } catch (JSONException e) {
              ApmLog.w("[WSAPM]", "reportJsResource error: " + e.getMessage());
            }

            // These removals sit outside the try block, so they run even when parsing fails.
            state.removeMethodInfoByType("xhr");
            state.removeExpiredMethodInfo();
          }
        });
  }
}
