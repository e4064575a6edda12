package com.baidu.security.net;

import android.accounts.NetworkErrorException;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.IOException;

import javax.net.ssl.SSLException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class FallbackHttpClient {

    private static final String TAG = SecurityConstants.logTag;
    
    /**
     * Building this class builds both clients at once, and each reads the proxy, user agent and
     * device id a single time.
     */
    private HttpClient httpsClient = new HttpClient(HttpClient.Scheme.HTTPS);
    private HttpClient httpClient = new HttpClient(HttpClient.Scheme.HTTP);
    
    /**
     * get 请求
     *
     * @param urlStr      请求url
     * @return 返回请求结果或null
     */
    public String get(String urlStr) throws IOException, InterruptedException, NetworkErrorException {
        String result;

        if (urlStr.startsWith("https://")) {
            try {
                // Returns null when the HTTPS client is absent; a non-200 status reaches the
                // caller as NetworkErrorException from HttpClient.
                result = httpsClient != null ? httpsClient.get(urlStr) : null;
            } catch (SSLException e) {
                if (SecurityConstants.debug) {
                    e.printStackTrace();
                }

                DebugLog.d(TAG, " requestForGet by https SSLHandshakeException");
                throw e;
            }
        } else {
            result = httpClient.get(urlStr);
        }

        return result;
    }

    /**
     * 提交数据
     *
     * @param urlStr      请求url
     * @param postContent post提交内容
     * @return 返回请求结果或null
     */
    public String post(String urlStr, byte[] postContent) throws IOException, InterruptedException, NetworkErrorException {
        String result;

        if (urlStr.startsWith("https://")) {
            try {
                // postContent may be null, and then HttpClient sends no body and only reads the
                // response.
                result = httpsClient != null ? httpsClient.post(urlStr, postContent) : null;
            } catch (SSLException e) {
                if (SecurityConstants.debug) {
                    e.printStackTrace();
                }

                DebugLog.d(TAG, " requestForPost by https SSLHandshakeException");
                throw e;
            }
        } else {
            result = httpClient.post(urlStr, postContent);
        }

        return result;
    }
    
    /**
     * 下载文件
     *
     * @param urlStr      请求url
     * @param postContent post提交内容
     * @param file        文件路径
     * @return 是否下载成功
     */
    public boolean downloadFile(String urlStr, String postContent, final File file, final
    DownloadListener listener) throws SSLException {
        if (listener != null) {
            listener.onStart();
        }
        boolean result = false;
        if (urlStr.startsWith("https://")) {
            try {
                if (httpsClient != null) {
                    // The 30000 ms connect timeout is stored on the shared HTTPS client, so later
                    // get, post and upload calls through this instance also use it. The HTTP
                    // branch keeps its 10000 ms default.
                    httpsClient.setConnectTimeout(30000);

                    result = httpsClient.downloadFile(urlStr, postContent, file, listener);
                }
            } catch (SSLException e) {
                DebugLog.d(TAG, " ============downloadFile by https SSLException================ e" +
                        " : " + e.getMessage());
                ExceptionReporter.report(e);
                DebugLog.d(TAG, " downloadFile by Exception, " + e.toString());
                result = false;
            }
        } else {
            result = httpClient.downloadFile(urlStr, postContent, file, listener);
        }
        // One closing callback follows onStart, picked by the boolean result; saveToFile has
        // already sent any onProgress calls.
        if (result) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
        return result;
    }

    /**
     * 上传文件
     *
     * @param urlStr   请求url
     * @param filePath 上传文件的本地文件路径
     * @return 是否上传成功
     */
    public boolean uploadFile(String urlStr, String filePath) throws SSLException {
        boolean result = false;
        if (urlStr.startsWith("https://")) {
            try {
                // The short-circuit keeps the result false when the HTTPS client is absent.
                result = httpsClient != null && httpsClient.uploadFile(urlStr, filePath);
            } catch (SSLException e) {
                if (SecurityConstants.debug) {
                    e.printStackTrace();
                }

                DebugLog.d(TAG, " postUploadFile by https SSLHandshakeException");
                throw e;
            }
        } else {
            result = httpClient.uploadFile(urlStr, filePath);
        }
        return result;
    }

    /**
     * Cancels both clients even if only one is busy. The idle one keeps its flag until its next
     * get or post reaches checkCancelled and throws InterruptedException; downloadFile and
     * uploadFile never check the flag.
     */
    public void cancel() {
        httpsClient.cancel();
        httpClient.cancel();
    }

}
