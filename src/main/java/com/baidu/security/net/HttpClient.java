/*
 * Performs one HTTP or HTTPS request at a time over HttpURLConnection. A public call first runs
 * initParameters, which stores the method and a URL rewritten to this client's scheme.
 * openConnection then builds the connection with proxy, timeouts and fixed headers, and a helper
 * sends any body, rejects non-200 codes and records gzip and length. post, get and downloadFile
 * read the body into a String or a file, then disconnect and clear the connection field in
 * finally. url, method, gzipEncoded, contentLength and connection are instance fields rewritten on
 * each call, so all calls on one instance share them.
 */
package com.baidu.security.net;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.DeviceInfo;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.net.server.ServerAddress;
import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class HttpClient {

    private static final String TAG = SecurityConstants.logTag;
    /**
     * Decides both the URL rewrite in initParameters and which connection cast openConnection
     * applies.
     */
    private Scheme scheme;
    private String url;
    private String method;

    private String userAgent;
    private String deviceId;
    /**
     * Milliseconds; only connectTimeout has a setter, so readTimeout stays at 10000.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    /**
     * Filled by postStringForStream from the response header, or -1 when that header is absent,
     * and handed to saveToFile for progress.
     */
    private int contentLength;
    /**
     * Set for each response from Content-Encoding; readString decompresses when it is true, while
     * downloadFile wraps the stream in GZIPInputStream instead.
     */
    private boolean gzipEncoded = false;
    private String proxyHost;
    /**
     * The constructor always overwrites the default 80 with the port from buildProxyConfig.
     */
    private int proxyPort = 80;

    /**
     * Volatile so that a cancel() from another thread is seen by the request thread.
     */
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpClient(Scheme scheme) {

        ServerAddress proxyConfig; // 当前应该使用的HTTP代理
        // Proxy, user agent and device id are read once here, so later changes do not affect this
        // instance.
        proxyConfig = NetworkUtils.buildProxyConfig(AppContextHolder.getContext());
        String userAgent = NetworkUtils.getUserAgent(AppContextHolder.getContext());
        String deviceId = DeviceInfo.getDeviceId(AppContextHolder.getContext());

        this.scheme = scheme;
        this.proxyHost = proxyConfig.getHost();
        this.proxyPort = proxyConfig.getPort();
        this.userAgent = userAgent;
        this.deviceId = deviceId;

    }

    private HttpURLConnection openConnection() throws IOException {
        // initParameters must run first, because it sets the url and method read here.
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException();
        // Any other method string falls back to POST.
        if (!method.equals("POST") && !method.equals("GET")) {
            method = "POST";
        }

        URL uri;
        uri = new URL(url);


        HttpURLConnection conn;
        URLConnection urlConn = null;

        DebugLog.d(TAG, "getConnection mProxyHost : " + proxyHost + " ; mProxyPort : " + proxyPort);
        // A null host, or the port -1 that buildProxyConfig yields for a missing or unparsable
        // port, means a direct connection.
        if (proxyHost != null && proxyPort > 0) {
            // An unresolved address leaves name lookup of the proxy host to connection time.
            InetSocketAddress addr = InetSocketAddress.createUnresolved(proxyHost, proxyPort);
            urlConn = WsURLConnectionInstrumentation.openConnectionWithProxy(uri.openConnection(new Proxy(Proxy.Type.HTTP, addr)));
        } else {
            urlConn = WsURLConnectionInstrumentation.openConnection(uri.openConnection());
        }

        if (scheme == Scheme.HTTPS) {
            DebugLog.d(TAG, "getConnection HttpsURLConnection ");
            conn = (HttpsURLConnection) urlConn;
        } else {
            DebugLog.d(TAG, "getConnection HttpURLConnection ");
            conn = (HttpURLConnection) urlConn;
        }

        conn.setRequestMethod(method);

        conn.setDoInput(true); // default to true
        DebugLog.d(SecurityConstants.logTag, " requestFromServerStreamByte method " + method + " ; mType : " + scheme);
        // Only POST enables output, so a GET built here never writes a body.
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
        }
        conn.setInstanceFollowRedirects(true);

        conn.setConnectTimeout(this.connectTimeout);
        conn.setReadTimeout(this.readTimeout);

        conn.setRequestProperty("User-Agent", userAgent);
        conn.setRequestProperty("x-device-id", this.deviceId);
        conn.setRequestProperty("Pragma", "no-cache");
        conn.setRequestProperty("Accept", "*/*");
        // Every request carries this form-urlencoded Content-Type, including GET and the raw-file
        // upload.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Accept-Encoding", "gzip");
        // For example, a zh_CN default locale gives "zh-CN".
        conn.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage() + '-' + Locale.getDefault().getCountry());

        return conn;
    }

    /**
     * Consumes the flag: after one cancel() only the first check throws, and the next request on
     * this instance starts clean.
     */
    private void checkCancelled() throws InterruptedException {
        if (cancelled) {
            cancelled = false;
            throw new InterruptedException();
        }
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间(毫秒)
     */
    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    private void initParameters(HttpMethod method, String urlStr) {

        DebugLog.d(TAG, "initParameters pre urlStr : " + urlStr);
        DebugLog.d(TAG, "initParameters pre mType : " + scheme);

        if (method == HttpMethod.GET)
            this.method = "GET";
        else if (method == HttpMethod.POST)
            this.method = "POST";

        if (scheme == Scheme.HTTPS) {
            if (!urlStr.startsWith("https://")) {
                url = urlStr.replaceFirst("http://", "https://");
            } else {
                url = urlStr;
            }
        } else {
            if (urlStr.startsWith("https://")) {
                url = urlStr.replaceFirst("https://", "http://");
            } else {
                url = urlStr;
            }
        }
        DebugLog.d(TAG, "initParameters urlStr : " + url);
    }


    /**
     * Writes postData if there is any, requires status 200, notes gzip and returns the live
     * response stream. The connection stays in the connection field for the caller to disconnect.
     * Unlike postStringForStream, it leaves contentLength untouched.
     */
    private InputStream postBytesForStream(byte[] postData) throws IOException, NetworkErrorException {
        connection = openConnection();
        BufferedOutputStream os = null;
        try {
            if (postData == null) {

                int responseCode = connection.getResponseCode();
                if (responseCode != 200) {
                    // The status code becomes the message, for example "404".
                    // NetworkErrorException is not an IOException, so callers must catch it
                    // separately.
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }

                String contentEncoding = connection.getContentEncoding();
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                return connection.getInputStream();

            } else {

                DebugLog.d(SecurityConstants.logTag, " requestFromServerStreamByte urlStr " + url);
                DebugLog.d(SecurityConstants.logTag, " requestFromServerStreamByte postData " + new String(postData));

                os = new BufferedOutputStream(connection.getOutputStream());
                os.write(postData);
                os.flush();
                // The body is complete and closed before getResponseCode asks for the status.
                os.close();

                int responseCode = connection.getResponseCode();
                if (responseCode != 200) {
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }

                String contentEncoding = connection.getContentEncoding();
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                return connection.getInputStream();
            }

        } finally {
            ExceptionReporter.closeQuietly(os);
        }

    }


    /**
     * Same flow as postBytesForStream, but for a String body encoded with the platform default
     * charset, and it also records contentLength. get and downloadFile use it.
     */
    private InputStream postStringForStream(String postData) throws IOException, NetworkErrorException {
        connection = openConnection();
        BufferedOutputStream os = null;
        try {
            if (postData == null) {
                int responseCode = connection.getResponseCode();
                if (responseCode != 200) {
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }

                String contentEncoding = connection.getContentEncoding();
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }

                // getContentLength gives -1 when the header is missing, which turns off progress
                // reports in saveToFile.
                contentLength = connection.getContentLength();
                return connection.getInputStream();

            } else {
                // Here the body stream is flushed but stays open until the finally block.
                os = new BufferedOutputStream(connection.getOutputStream());
                os.write(postData.getBytes());
                os.flush();

                int responseCode = connection.getResponseCode();
                if (responseCode != 200) {
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }

                String contentEncoding = connection.getContentEncoding();
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }

                contentLength = connection.getContentLength();
                return connection.getInputStream();
            }

        } finally {
            ExceptionReporter.closeQuietly(os);
        }
    }

    /**
     * 提交数据
     *
     * @return 返回请求结果
     */
    public String post(String urlStr, byte[] postData) throws IOException, InterruptedException, NetworkErrorException {

        InputStream in = null;
        initParameters(HttpMethod.POST, urlStr);
        String respContent = null;

        // Cancel points come before connecting, after the response arrives and after the body is
        // read; each one throws InterruptedException instead of returning.
        checkCancelled();

        try {
            in = postBytesForStream(postData);

            checkCancelled();

            respContent = NetworkUtils.readString(in, this.gzipEncoded);

            checkCancelled();

        } finally {
            ExceptionReporter.closeQuietly(in);

            // Clearing the field keeps a later cancel() from disconnecting a finished connection.
            if (null != connection) {
                connection.disconnect();
                connection = null;
            }
        }
        return respContent;
    }

    /**
     * 取消请求
     */
    public synchronized void cancel() {
        // Synchronized only against other cancel() calls, because the request methods do not take
        // this lock.
        try {
            cancelled = true;

            // Local copy, since the request thread may set the field to null between the null
            // check and disconnect().
            HttpURLConnection conn = connection;
            if (null != conn) {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get 提交
     *
     * @return 返回请求结果
     */
    public String get(String urlStr) throws IOException, InterruptedException, NetworkErrorException {

        InputStream in = null;
        String respContent = null;

        try {
            initParameters(HttpMethod.GET, urlStr);

            checkCancelled();

            in = postStringForStream(null);

            // A null body makes this a GET without output, and contentLength is recorded for this
            // response as well.
            checkCancelled();

            respContent = NetworkUtils.readString(in, this.gzipEncoded);

            checkCancelled();

        } finally {
            ExceptionReporter.closeQuietly(in);

            if (null != connection) {
                connection.disconnect();
                connection = null;
            }
        }
        return respContent;
    }


    /**
     * 下载文件
     */
    public boolean downloadFile(String urlStr, String postContent, final File file, final
    DownloadListener listener) throws SSLException {
        // Returns false before any network work when the URL is empty or the file is null.
        if (TextUtils.isEmpty(urlStr) || null == file) return false;
        InputStream in = null;

        try {
            // An empty or null postContent selects a GET with no body; otherwise the text is
            // POSTed.
            initParameters(TextUtils.isEmpty(postContent) ? HttpMethod.GET : HttpMethod.POST, urlStr);

            if (TextUtils.isEmpty(postContent)) {
                in = postStringForStream(null);
            } else {
                in = postStringForStream(postContent);
            }

            // The file receives decompressed bytes, while contentLength still holds the header
            // value, so progress percentages are measured against that header.
            if (gzipEncoded) {
                in = new GZIPInputStream(in);
            }

            return NetworkUtils.saveToFile(in, file, contentLength, listener);

        } catch (SSLException e) {
            // SSLException is an IOException, so it must be caught first to be rethrown. Non-200
            // and other IO failures are reported and end in false.
            ExceptionReporter.report(e);
            throw e;
        } catch (NetworkErrorException e) {
            ExceptionReporter.report(e);
        } catch (IOException e) {
            ExceptionReporter.report(e);
        } finally {
            ExceptionReporter.closeQuietly(in);

            if (null != connection) {
                connection.disconnect();
                connection = null;
            }
        }
        return false;
    }

    /**
     * 上传文件
     *
     * @param urlStr   请求url
     * @param filePath 上传文件的本地文件路径
     * @return 是否上传成功
     */
    public boolean uploadFile(String urlStr, String filePath) throws SSLException {
        // Sends the file's raw bytes as the POST body and succeeds only on status 200; the
        // response is read just for the log.
        boolean isSuccess = false;

        DataOutputStream output = null;
        InputStream in = null;
        InputStream inputStream = null;
        // This is a local connection rather than the connection field, so cancel() does not reach
        // an upload.
        HttpURLConnection conn = null;

        try {
            initParameters(HttpMethod.POST, urlStr);

            conn = openConnection();
            output = new DataOutputStream(conn.getOutputStream());
            in = new FileInputStream(filePath);

            // Copies the file in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = in.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.flush();

            isSuccess = conn.getResponseCode() == 200;
            DebugLog.d(SecurityConstants.logTag, "getResponseCode : " + conn.getResponseCode());

            if (isSuccess) {
                inputStream = conn.getInputStream();
                String contentEncoding = conn.getContentEncoding();
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                DebugLog.d(SecurityConstants.logTag, "getResponseCode : " + NetworkUtils.readString
                        (inputStream, gzipEncoded));
            }

        } catch (SSLException e) {
            throw new SSLException(e);
        } catch (Exception e) {
            // Any other failure, such as a missing file, is printed and yields false. If reading
            // the logged response fails after a 200, isSuccess is already true and stays true.
            e.printStackTrace();
        } finally {
            ExceptionReporter.closeQuietly(in);
            ExceptionReporter.closeQuietly(inputStream);
            ExceptionReporter.closeQuietly(output);
            if (conn != null)
                conn.disconnect();
        }

        return isSuccess;
    }



    /**
     * Only GET and POST exist, and initParameters maps each to its method string.
     */
    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public enum HttpMethod {
        GET,
        POST
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public enum Scheme {
        HTTPS,
        HTTP
    }

}
