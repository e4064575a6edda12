/*
 * Probes each pending HTTPS URL over a connection whose trust store holds a single bundled
 * certificate, and treats a 200 response as a successful interception. If UrlHolder.running is
 * true after the loop, it builds a report from three fixed attack steps, the device fields and the
 * app key, then encodes it. onSuccess uploads the report under code 62. A missing context or an
 * unset flag yields null, and nothing is uploaded.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class HttpsHijackCheckTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        String encoded = null;

        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // The list is read by index on each pass; an entry is logged first and then skipped if it
        // is empty.
        for (int i = 0; i < UrlHolder.pendingPaths.size(); i++) {
            String url = UrlHolder.pendingPaths.get(i);
            SdkLogger.logInfo(SdkLogger.logTag, "https is check : " + url);
            if (url.isEmpty()) {
                continue;
            }
            // Starts false for each URL. Only a completed connect that returns 200 turns it true;
            // any exception, including a certificate rejected by the custom trust store, leaves it
            // false.
            Boolean valueOf = Boolean.valueOf(false);
            HttpsURLConnection httpsURLConnection = null;
            try {

                //创建sslcontext对象
                SSLContext sslcontext = SSLContext.getInstance("TLS");

                // A fresh key store of the platform's default type. load(null) initialises it
                // without reading any file, which must happen before entries can be added.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                // Trust only the bundled test certificate
                String publicKey = "MIIDmzCCAoMCFEizJwp//rT5+bbDPeqhjwuoYzQJMA0GCSqGSIb3DQEBCwUAMIGJMQswCQYDVQQGEwJDTjESMBAGA1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjEPMA0GA1UECgwGSUppYU1pMQ8wDQYDVQQLDAZJSmlhTWkxFDASBgNVBAMMC3MuaWppYW1pLmNuMRswGQYJKoZIhvcNAQkBFgxZZUBpamlhbWkuY24wHhcNMjEwODI3MDExNTEzWhcNMzEwODI1MDExNTEzWjCBiTELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCUd1YW5nRG9uZzERMA8GA1UEBwwIU2hlblpoZW4xDzANBgNVBAoMBklKaWFNaTEPMA0GA1UECwwGSUppYU1pMRQwEgYDVQQDDAtzLmlqaWFtaS5jbjEbMBkGCSqGSIb3DQEJARYMWWVAaWppYW1pLmNuMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvjpSPSWT3BM8U49k2vCMhhtwpQs42cXUtsbp3gZR4vCcEHRjS9sKA4rQwE8/GPBMq0BrqDjvvNzg8L6cVyvVdcn3xFI/Wojhe6SI5vwuTF2uXlckReMUChN4bL4BuBiw/XY/H/pmzL1gfq2VDeLpiBHPFpO1RpDubruqjsrOMYbMYLONostkGd5dJ3k/8mfjpIJBnZyQCTy6wXHm2EvuQtkwe8JKJClxWCfm1fP5p5WoVG888Z+rWb8e0fG9hWOf+sUosrbfEcAlcW/EhqdLudmLb4G43zH2fTTKLqAU2sswEOiedm5kP2GlkkqgL+btq1BNqYchAAs95YypBczniwIDAQABMA0GCSqGSIb3DQEBCwUAA4IBAQBx1bgZH+930jriNZjpIDuGiLpooXcpvnH2Z8Na2tPYxH4+eyX14zWnBfdYfAF1q4lXq01fML2JwXhmeXnlX/yRGpFV+U6W2jfvGZAWy8sXt0BybVdo6ww/uBkx48MxQPKHzJlGTMOTk5BnsEx6XSU+K+a+chZv1gVroVSai+/b/4kiOAelmS3wyBGzG7qbJSQFOjgiii4LRyNjqucbK2jbWBukag/+0cXaRtlpkMqwFi56nvYL05VLM2WV0+Nngl/eh/uE3OYtUNyfrIfyFyLoA6yDeiDpMOCziF2oUQBFU5l5qPlCgGj6OERMFTT2Yx2NeZo3Y0ZcyArYcYrrb9OW";
                // Flag 0 is Base64.DEFAULT, the standard alphabet, with line breaks allowed in the
                // input.
                byte[] decode = Base64.decode(publicKey, 0);
                Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(decode));
                keyStore.setCertificateEntry("testCert", certificate);

                // The factory turns the one-entry store into trust managers, so the SSL context
                // accepts only chains that verify against that certificate.
                TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                instance.init(keyStore);

                // Null key managers and a null random source leave those at their defaults; only
                // the trust side is customised.
                sslcontext.init(null, instance.getTrustManagers(), null);


                SSLSocketFactory sslsocketfactory = sslcontext.getSocketFactory();
                URL url2 = new URL(url);
                // The plain connection goes through an instrumentation wrapper before the cast. A
                // non-HTTPS URL makes the cast throw, which the catch turns into a false result.
                httpsURLConnection = (HttpsURLConnection) WsURLConnectionInstrumentation.openConnection(url2.openConnection());
                httpsURLConnection.setSSLSocketFactory(sslsocketfactory);
                // Connect and read are each capped at 5000 ms, so an unreachable host fails
                // instead of blocking the task.
                httpsURLConnection.setConnectTimeout(5000);
                httpsURLConnection.setReadTimeout(5000);
                httpsURLConnection.setRequestMethod("GET");
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(false);
                // Host name checking is handed to a HostMatchVerifier built from the same URL
                // string.
                httpsURLConnection.setHostnameVerifier(new HostMatchVerifier(url));
                httpsURLConnection.connect();


                if (200 == httpsURLConnection.getResponseCode()) {
                    valueOf = Boolean.valueOf(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                valueOf = Boolean.valueOf(false);
            }
            // Runs after both success and failure, as long as a connection object was obtained
            // before any exception.
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            Boolean isTrustUrl = valueOf;
            if (isTrustUrl) {
                // Once any URL passes, the static flag is set; nothing in this loop clears it
                // again.
                UrlHolder.setRunning(true);
            }
        }

        // The flag is static, so a value that was already true before this call also leads to a
        // report.
        if (!UrlHolder.running) {
            return null;
        }
        AttackReport2 report = new AttackReport2();
        report.attackSteps = new ArrayList<AttackStep>();
        ThreadLocal<SimpleDateFormat> threadLocal = DateFormats.DATE_FORMAT;
        // All three steps take the current time when they are created, so their timestamps are at
        // most a few milliseconds apart.
        report.attackSteps.add(new AttackStep(System.currentTimeMillis(), "伪造证书发包.."));

        report.attackSteps.add(new AttackStep(System.currentTimeMillis(), "验证完毕，https劫持成功，该app存在安全风险"));

        report.attackSteps.add(new AttackStep(System.currentTimeMillis(), "判定为https劫持风险"));

        PayloadUtils.fillDeviceInfo(context, report, null);
        String appKey = WxgzHellper.getInstance().getAppkey();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null app key becomes an empty string, the same as in the other report tasks.
            if (appKey == null) {
                jsonObject.put("appKey", "");
            } else {
                jsonObject.put("appKey", appKey);
            }
            PayloadUtils.putDeviceInfo(jsonObject, report);
            PayloadUtils.putAttackSteps(jsonObject, "attackStep", report.attackSteps);
        } catch (JSONException unused) {
        }
        String json = jsonObject.toString();
        if (json != null) {
            encoded = PayloadUtils.encode(json);
        }
        return encoded;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty result, from a missing context or an unset flag, is not uploaded.
        if (!TextUtils.isEmpty(result)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(62, result);
        } else {
            boolean running = UrlHolder.running;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
