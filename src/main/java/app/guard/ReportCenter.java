package app.guard;

import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.WxgzSdk;
import com.ixnetec.sdk.service.OnResponseListener;
import com.ixnetec.sdk.service.SampleResponseListener;
import com.ixnetec.sdk.xutils.common.task.AbsTask;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends the SDK's reports to the server set through WxgzSdk.setUrl: a form POST of the report
 * type, the app key and the encoded data; the answer goes to the caller's listener.
 */
public final class ReportCenter {
    public static final String TAG = "ReportCenter";

    public static final class Holder {
        public static final ReportCenter INSTANCE = new ReportCenter();
    }

    public void uploadAsync(int type, String data) {
        upload(type, data, 0L, null);
    }

    /** The server's answer goes to UploadCallback: to the listener, else its strategy to StrategyDispatcher. */
    public void upload(final int type, final String data, long recordId, final OnResponseListener<String> listener) {
        final UploadCallback callback = new UploadCallback(type, recordId, listener);
        TaskControllerImpl.getInstance().start(new AbsTask<String>() {
            @Override
            public String doBackground() throws Throwable {
                return request(type, data);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
                callback.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isCallbackError) {
                callback.onError(ex, isCallbackError);
                callback.onFinished();
            }
        });
    }

    /** Sends a crash report, then deletes the crash log file it came from. */
    public void upload(int type, final String logPath, String data) {
        upload(type, data, 0L, new SampleResponseListener<String>() {
            @Override
            public void onSuccess(int what, String result) {
                if (!TextUtils.isEmpty(logPath)) {
                    new File(logPath).delete();
                }
            }
        });
    }

    /** Posts one report and returns the server's answer; call off the main thread. */
    public String request(int type, String data) throws IOException {
        String url = WxgzSdk.getUrl();
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no server url set");
        }
        WxgzHellper helper = WxgzHellper.getInstance();
        String appkey = helper.getAppkey();
        String body = "type=" + type + "&appKey=" + URLEncoder.encode(appkey == null ? "" : appkey, "UTF-8")
                + "&data=" + URLEncoder.encode(data == null ? "" : data, "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn instanceof HttpsURLConnection) {
                if (helper.getSslSocketFactory() != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(helper.getSslSocketFactory());
                }
                if (helper.getHostnameVerifier() != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(helper.getHostnameVerifier());
                }
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
