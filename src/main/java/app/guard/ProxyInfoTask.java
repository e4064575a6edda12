package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

/**
 * Reports the HTTP proxy set in the system properties (report type 38, chosen here: no caller
 * names it), with the proxy tools whose certificates ProxyToolDetector found.
 */
public final class ProxyInfoTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        String host = System.getProperty("http.proxyHost");
        if (context == null || TextUtils.isEmpty(host)) {
            return null;
        }
        String port = System.getProperty("http.proxyPort");
        ProxyReport report = new ProxyReport();
        report.proxyHost = host;
        report.proxyPort = PayloadUtils.parseIntSafe(port == null ? "-1" : port);
        report.proxyTools = TextUtils.join(",", ProxyToolDetector.detectedTools);
        return PayloadUtils.encode(PayloadUtils.buildPayload(context, report));
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            ReportCenter.Holder.INSTANCE.uploadAsync(38, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
        SdkLogger.logThrowable(ex);
    }
}
