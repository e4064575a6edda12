/*
 * Builds and sends one HTTP or HTTPS request through HttpURLConnection and hands the outcome to an
 * HttpResponse.HttpCallback. A public constructor or createMultipart checks and normalizes the
 * target through init and picks one body kind; setters then adjust headers, query, timeouts, proxy
 * and certificate before execute adds the object to RequestQueue. performRequest appends the query
 * to the url, opens and configures the connection, writes the body for the chosen BodyType, and
 * sends a 2xx reply to readResponse and any other code to handleErrorResponse. Exceptions go to
 * the ErrorListener or the callback's onError, and close disconnects and removes the request from
 * RequestQueue.
 */
package com.alberio.muf.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

/**
 * 发送 http/https 请求
 *
 */
@ModuleAnnotation("jetified-MUF.jar")
public final class HttpRequest {
    // 请求地址
    private String url;
    /**
     * Encoded and appended to url by appendQueryParams; null or empty leaves url unchanged.
     */
    private Map<String, String> queryParams = null;

    /**
     * Asset path and CertificateFactory type, read only by applyCustomCert when customCert is set.
     */
    private String certAssetPath;
    private String certType;

    /**
     * Body for BodyType.MAP, sent as JSON or URL-encoded depending on the content type.
     */
    private Map<String, String> formParams = null;
    /**
     * Body for BodyType.MULTI_FORM_DATA: File values become file parts, other values become text
     * fields through String.valueOf, and null values are skipped.
     */
    private Map<String, Object> multiFormParams = null;

    private String textBody = null;
    private File fileBody = null;
    /**
     * Selects which write method writeBody runs; the constructors start from MAP.
     */
    private BodyType bodyType;
    /**
     * Header name under which the body writers set a default content type; performRequest replaces
     * it with the caller's own key when a header matches "content-type" case-insensitively.
     */
    private String contentTypeKey;

    // 请求方法
    private HttpMethod method;
    // 头
    private Map<String, String> headers;

    @ModuleAnnotation("jetified-MUF.jar")
    public enum HttpMethod {
        GET,
        POST,
        DELETE,
        PUT,
        HEAD
    }

    @ModuleAnnotation("jetified-MUF.jar")
    enum BodyType {
        MAP,
        TEXT,
        File,
        MULTI_FORM_DATA
    }

    private Context appContext;
    /**
     * Timeouts in milliseconds; the setters reject values below 1 and keep the previous value.
     */
    private int connectTimeout = 3000;
    private int readTimeout = 3000;
    private boolean useCaches = false;
    /**
     * Set by cancel and checked both in execute and at the start of performRequest.
     */
    private boolean canceled = false;
    /**
     * When true, applyCustomCert replaces the socket factory, but only on HTTPS connections.
     */
    private boolean customCert = false;
    /**
     * When true, the connection is opened with Proxy.NO_PROXY and passed to
     * openConnectionWithProxy.
     */
    private boolean useProxy = false;

    /**
     * Set only at the end of init; execute ignores the request until then.
     */
    private boolean configured;
    private ErrorListener errorListener;
    /**
     * Created in performRequest and set back to null by close.
     */
    private HttpURLConnection connection = null;
    private HttpResponse.HttpCallback responseCallback;
    /**
     * Kept as a field so close can close whichever body stream was opened.
     */
    private DataOutputStream outputStream = null;

    /**
     * Used only by createMultipart; it sets the same defaults that the public constructors set.
     */
    private HttpRequest(){
        bodyType = BodyType.MAP;
        contentTypeKey = "Content-Type";
        configured = false;
    }

    @ModuleAnnotation("jetified-MUF.jar")
    public interface ErrorListener{
        void onException(Exception exception);
    }

    /**
     * 创建HttpRequest对象
     *
     * @param context  context
     * @param method 请求方法{@link HttpMethod}
     * @param url    请求地址
     * @param callback  请求回调{@link HttpResponse.HttpCallback}
     */
    @RequiresPermission("android.permission.INTERNET")
    public HttpRequest(@NonNull Context context, @NonNull HttpMethod method,
                       @NonNull String url, HttpResponse.HttpCallback callback) throws KitNotRegisterException, ParameterException {
        // Each public constructor refuses to build a request while MufEngine is not enabled.
        if(!MufEngine.isEnable()){
            MufLogger.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }

        bodyType = BodyType.MAP;
        contentTypeKey = "Content-Type";
        configured = false;

        // No query, form or headers, so writeFormBody only sets the default content type and sends
        // no body.
        init(context, method, url, callback, null, null, null);
    }

    /**
     * 创建HttpRequest对象
     *
     * @param context  context
     * @param method 请求方法{@link HttpMethod}
     * @param url    请求地址
     * @param callback  请求回调{@link HttpResponse.HttpCallback}
     * @param formParams Map 表单参数
     */
    @RequiresPermission("android.permission.INTERNET")
    public HttpRequest(@NonNull Context context, @NonNull HttpMethod method,
                       @NonNull String url, HttpResponse.HttpCallback callback,
                       Map<String, String> formParams) throws KitNotRegisterException, ParameterException {
        if(!MufEngine.isEnable()){
            MufLogger.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }

        bodyType = BodyType.MAP;
        contentTypeKey = "Content-Type";
        configured = false;

        // The form parameters are written by writeFormBody, and only for POST or PUT.
        init(context, method, url, callback, null, formParams, null);
    }

    /**
     * 创建HttpRequest对象
     *
     * @param context  context
     * @param method 请求方法{@link HttpMethod}
     * @param url    请求地址
     * @param callback  请求回调{@link HttpResponse.HttpCallback}
     * @param queryParams Map 请求上的参数
     * @param formParams Map 表单参数
     * @param headers Map 头参数
     */
    @RequiresPermission("android.permission.INTERNET")
    public HttpRequest(@NonNull Context context, @NonNull HttpMethod method,
                       @NonNull String url, HttpResponse.HttpCallback callback,
                       Map<String, String> queryParams, Map<String, String> formParams,
                       Map<String, String> headers) throws KitNotRegisterException, ParameterException {
        if(!MufEngine.isEnable()){
            MufLogger.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }

        bodyType = BodyType.MAP;
        contentTypeKey = "Content-Type";
        configured = false;
        // headers can later be replaced as a whole by setHeaders.
        init(context, method, url, callback, queryParams, formParams, headers);
    }

    /**
     * 创建HttpRequest对象
     *
     * @param context  context
     * @param method 请求方法{@link HttpMethod}
     * @param url    请求地址
     * @param callback  请求回调{@link HttpResponse.HttpCallback}
     * @param file body file
     */
    @RequiresPermission("android.permission.INTERNET")
    public HttpRequest(@NonNull Context context, @NonNull HttpMethod method,
                       @NonNull String url, HttpResponse.HttpCallback callback, File file) throws KitNotRegisterException, ParameterException {
        if(!MufEngine.isEnable()){
            MufLogger.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }

        bodyType = BodyType.MAP;
        contentTypeKey = "Content-Type";
        configured = false;

        // Overrides the MAP default set just above; writeFileBody streams the file.
        bodyType = BodyType.File;
        fileBody = file;

        init(context, method, url, callback, null, null, null);
    }

    /**
     * 创建HttpRequest对象
     *
     * @param context  context
     * @param method 请求方法{@link HttpMethod}
     * @param url    请求地址
     * @param callback  请求回调{@link HttpResponse.HttpCallback}
     * @param body string body
     */
    @RequiresPermission("android.permission.INTERNET")
    public HttpRequest(@NonNull Context context, @NonNull HttpMethod method,
                       @NonNull String url, HttpResponse.HttpCallback callback, String body) throws KitNotRegisterException, ParameterException {
        if(!MufEngine.isEnable()){
            MufLogger.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }

        bodyType = BodyType.MAP;
        contentTypeKey = "Content-Type";
        configured = false;

        // Overrides the MAP default; writeTextBody sends the string as UTF-8.
        bodyType = BodyType.TEXT;
        textBody = body;
        init(context, method, url, callback, null, null, null);
    }

    /**
     * contentType is the caller's header value or null; each writer sets its own default only when
     * it is null.
     */
    private void writeBody(String contentType) throws IOException {
        switch (bodyType){
            case TEXT:
                writeTextBody(contentType);
                break;
            case MAP:
                writeFormBody(contentType);
                break;
            case File:
                writeFileBody(contentType);
                break;
            case MULTI_FORM_DATA:
                writeMultipartBody(contentType);
                break;
        }
    }

    private void writeFormBody(String contentType) throws IOException {
        if(contentType == null) {
            // Default when the caller gave no content type; it is also set as a request header.
            contentType = "application/x-www-form-urlencoded; charset=utf-8";
            connection.setRequestProperty(contentTypeKey, contentType);
        }

        // A null or empty map writes no body at all.
        if (formParams != null && formParams.size() > 0) {
            // Any content type containing application/json sends the map as one JSON object, for
            // example {"a":"1"}.
            if(contentType.contains("application/json")){
                JSONObject paramsJson = new JSONObject(formParams);
                String jsonBody = paramsJson.toString();
                if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(jsonBody.getBytes("UTF-8"));
                    outputStream.flush();
                }
            }else {
                StringBuilder paramBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    // Null values become empty strings: {a=1, b=null} gives "a=1&b=" once the
                    // trailing '&' is removed below; pair order follows the map's iteration order.
                    String value = entry.getValue() != null ? String.valueOf(entry.getValue()) : "";
                    paramBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
                }
                if (paramBuilder.length() > 0) {
                    paramBuilder = paramBuilder.deleteCharAt(paramBuilder.length() - 1);
                }
                // Other methods never open the output stream, matching the setDoOutput choice in
                // performRequest.
                if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(paramBuilder.toString().getBytes("UTF-8"));
                    outputStream.flush();
                }
            }
        }
    }

    private void writeFileBody(String contentType) throws IOException {
        // A null file sends no body and sets no content type.
        if(fileBody != null) {
            if (contentType == null) {
                // Derived from the file extension by getContentType.
                contentType = getContentType(fileBody);
                connection.setRequestProperty(contentTypeKey, contentType);
            }

            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                outputStream = new DataOutputStream(connection.getOutputStream());

                // Copies the file in 1024-byte chunks; the finally block closes the file stream
                // even if a write fails.
                byte[] bytes = new byte[1024];
                int numReadByte;
                InputStream inputStream = new FileInputStream(fileBody);
                try {
                    while ((numReadByte = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, numReadByte);
                    }
                } finally {
                    inputStream.close();
                }

                outputStream.flush();
            }
        }
    }

    private void writeTextBody(String contentType) throws IOException {
        // A null or empty textBody sends nothing and sets no content type.
        if (!TextUtils.isEmpty(textBody)) {
            if(contentType == null)
                connection.setRequestProperty(contentTypeKey, "text/plain; charset=utf-8");

            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.write(textBody.getBytes("UTF-8"));
                outputStream.flush();
            }
        }
    }

    private void writeMultipartBody(String contentType) throws IOException {
        if(multiFormParams != null) {
            if(contentType == null)
                connection.setRequestProperty(contentTypeKey, "multipart/form-data; boundary=" + "00content0boundary00");

            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                outputStream = new DataOutputStream(connection.getOutputStream());

                Set<Map.Entry<String, Object>> entrySet = multiFormParams.entrySet();
                StringBuilder paramBuilder = new StringBuilder();
                for (Map.Entry<String, Object> next : entrySet) {
                    if(next.getValue() == null) continue;
                    // File parts are written to the stream at once, while text fields wait in
                    // paramBuilder until after the loop, so every file part goes out before every
                    // text field whatever the map order.
                    if(next.getValue() instanceof File) {
                        File file = (File) next.getValue();
                        String fileName = next.getKey();
                        outputStream.writeBytes("--" + "00content0boundary00" + "\r\n");
                        // The form field name is always "file"; the map key becomes the filename.
                        outputStream.writeBytes("Content-Disposition: form-data; name=\""
                                + "file" + "\"; filename=\"" + fileName + "\"\r\n");
                        outputStream.writeBytes("Content-Type: application/octet-stream");
                        outputStream.writeBytes("\r\n");
                        // The blank line ends the part headers; the raw file bytes follow.
                        outputStream.writeBytes("\r\n");

                        byte[] bytes = new byte[1024];
                        int numReadByte;
                        InputStream inputStream = new FileInputStream(file);
                        try {
                            while ((numReadByte = inputStream.read(bytes)) != -1) {
                                outputStream.write(bytes, 0, numReadByte);
                            }
                        } finally {
                            inputStream.close();
                        }

                        // A line break after the file bytes separates them from the next
                        // delimiter.
                        outputStream.writeBytes("\r\n");
                        continue;
                    }
                    String value = String.valueOf(next.getValue());
                    String key = next.getKey();
                    paramBuilder.append("--").append( "00content0boundary00").append("\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n")
                            .append("\r\n").append(value).append("\r\n");
                }
                outputStream.writeBytes(paramBuilder.toString());
                // The closing delimiter has the boundary followed by "--".
                outputStream.writeBytes("--" + "00content0boundary00" + "--" + "\r\n");
                outputStream.flush();
            }
        }
    }

    private String getMethodName(){
        // GET has no case of its own and keeps this default.
        String methodName = "GET";
        switch (method) {
            case HEAD:
                methodName = "HEAD";
                break;
            case DELETE:
                methodName = "DELETE";
                break;
            case PUT:
                methodName = "PUT";
                break;
            case POST:
                methodName = "POST";
                break;
        }

        return methodName;
    }

    private void appendQueryParams(){
        if (queryParams != null && queryParams.size() > 0) {
            StringBuilder paramBuilder = new StringBuilder();

            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                String value = entry.getValue() != null ? String.valueOf(entry.getValue()) : "";
                try {
                    paramBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
                } catch (java.io.UnsupportedEncodingException e) {
                    // Falls back to the raw key and value if UTF-8 encoding is reported as
                    // unsupported.
                    paramBuilder.append(entry.getKey()).append("=").append(value).append("&");
                }
            }
            if (paramBuilder.length() > 0) {
                paramBuilder = paramBuilder.deleteCharAt(paramBuilder.length() - 1);
            }

            StringBuilder urlBuilder = new StringBuilder();
            if (url.contains("?")) {
                // an existing query needs a separator unless the url already ends with one
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    urlBuilder.append(url).append("&");
                } else {
                    urlBuilder.append(url);
                }
            } else {
                urlBuilder.append(url).append("?");
            }
            urlBuilder.append(paramBuilder.toString());
            url = urlBuilder.toString();
        }
    }

    /**
     * Reads the whole reply into memory even when there is no callback, then passes the bytes and
     * header map to onResponse.
     */
    private void readResponse() throws IOException {
        BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int  i;
        while ((i= inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, i);
        }
        inputStream.close();

        if(responseCallback != null) {
            Map<String, List<String>> headers = connection.getHeaderFields();
            responseCallback.onResponse(new HttpResponse(outputStream.toByteArray(), headers));
        }
    }

    /**
     * create multipart form request.
     *
     * @param context
     * @param method
     * @param url
     * @param callback
     * @return HttpRequest HttpRequest object
     */
    @RequiresPermission("android.permission.INTERNET")
    public static HttpRequest createMultipart(@NonNull Context context, @NonNull HttpMethod method,
                                              @NonNull String url, HttpResponse.HttpCallback callback,
                                              Map<String, Object> formParams) throws KitNotRegisterException, ParameterException {
        // The instance is created before the enable check and dropped if the check throws.
        HttpRequest request = new HttpRequest();
        if(!MufEngine.isEnable()){
            MufLogger.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }

        // Set before init, which does not touch bodyType or multiFormParams.
        request.bodyType = BodyType.MULTI_FORM_DATA;
        request.multiFormParams = formParams;
        request.init(context, method, url, callback, null, null, null);
        return request;
    }

    private void init(Context context, HttpMethod method, String url, HttpResponse.HttpCallback callback,
                      Map<String, String> queryParams, Map<String, String> formParams, Map<String, String> headers) throws ParameterException{
        // Checks run in this order, each logging and throwing ParameterException: null context,
        // empty url, null method.
        if(context == null){
            MufLogger.logError("The context is null");
            throw new ParameterException("The context is null");
        }

        if(TextUtils.isEmpty(url)){
            MufLogger.logError("The url is empty");
            throw new ParameterException("The url is empty");
        }

        if(method == null){
            MufLogger.logError("The method is null");
            throw new ParameterException("The method is null");
        }

        url = url.trim();

        if(url.indexOf("http") != 0){
            url = "http://" + url;
        }

        if(url.lastIndexOf("/") < 8){
            url = url + "/";
        }

        // Keeps the application context, which applyCustomCert uses to open assets.
        appContext = context.getApplicationContext();

        this.method = method;
        this.url = url;
        this.responseCallback = callback;
        this.queryParams = queryParams;
        this.formParams = formParams;
        this.headers = headers;
        configured = true;
    }

    /**
     * 设置自定义证书
     *
     * @param connection
     * @throws IOException
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private void applyCustomCert(HttpsURLConnection connection) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException, KeyManagementException {
        // Loads one certificate from assets into a fresh key store and installs a TLS socket
        // factory on this connection whose trust managers are built only from that store.
        MufLogger.logDebug("处理自签名证书");
        CertificateFactory certificateFactory = CertificateFactory.getInstance(certType);
        Certificate ca = certificateFactory.generateCertificate(appContext.getAssets().open(certAssetPath));

        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null stream and password creates an empty key store, which then holds only
        // the "ca" entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
    }

    private void trustAllCerts(HttpsURLConnection connection) throws KeyManagementException, NoSuchAlgorithmException {
        MufLogger.logDebug("信任所有证书");
        TrustManager[] trustAllManagers = new TrustManager[] {new TrustAllManager()};
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustAllManagers, new SecureRandom());
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
    }

    private static String getContentType(File file){
        if(file == null) {
            MufLogger.logError("getContentType error, file is null.");
            return null;
        }

        String fileName = file.getName();
        // The suffix keeps its dot, so "report.tar.gz" is looked up as ".gz"; a name with no dot,
        // or an unknown suffix, gets application/octet-stream.
        int dotIndex = fileName.lastIndexOf(".");
        if(dotIndex < 0){
            return "application/octet-stream";
        }
        String suffix = fileName.substring(dotIndex);
        if(Utils.FILE_CONTENT_TYPE_MAP.containsKey(suffix)){
            return Utils.FILE_CONTENT_TYPE_MAP.get(suffix);
        }

        return "application/octet-stream";
    }

    /**
     * Whether or not closing the stream throws, the connection is disconnected and cleared and the
     * request is removed from RequestQueue.
     */
    private void close(){
        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        } catch (Throwable e) {
            if (connection != null) {
                connection.disconnect();
                connection = null;
                RequestQueue.getInstance().remove(this);
            }else {
                RequestQueue.getInstance().remove(this);
            }
            return;
        }

        if (connection != null) {
            connection.disconnect();
            connection = null;
            RequestQueue.getInstance().remove(this);
        }else {
            RequestQueue.getInstance().remove(this);
        }
    }

    private void handleErrorResponse(int responseCode) throws IOException {
        // Code and reason phrase are joined with no separator: 404 and "Not Found" give "404Not
        // Found".
        MufLogger.logError("ResponseCode "+responseCode+connection.getResponseMessage());
        if(responseCallback != null) {
            responseCallback.onError(responseCode+connection.getResponseMessage());
        }
    }

    public HttpMethod getMethod(){
        return  this.method;
    }

    void performRequest() {
        // A request cancelled before it runs only leaves the queue, with no callback.
        if(this.canceled){
            RequestQueue.getInstance().remove(this);
            return;
        }

        // Runs before the URL object is built so that the query is part of the address.
        appendQueryParams();

        try {
            URL urlObject = new URL(url);

            if(useProxy) {
                connection = (HttpURLConnection) WsURLConnectionInstrumentation.openConnectionWithProxy(urlObject.openConnection(Proxy.NO_PROXY));
            }else{
                connection = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(urlObject.openConnection());
            }

            // Replaces the socket factory before anything is sent; on a plain HTTP connection the
            // certificate setting has no effect.
            if (customCert && connection instanceof HttpsURLConnection) {
                applyCustomCert((HttpsURLConnection) connection);
            }

            connection.setRequestMethod(getMethodName());

            connection.setUseCaches(useCaches);

            // Only POST and PUT enable output, matching the methods for which the body writers
            // open the stream.
            if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                connection.setDoOutput(true);
            }
            connection.setDoInput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            String contentType = null;
            // Every header is set as sent. If several keys match content-type, the last one
            // iterated sets contentType and contentTypeKey.
            if (headers != null && headers.size() > 0) {
                for (String key: headers.keySet()){
                    if(key.compareToIgnoreCase("content-type") == 0){
                        contentType = headers.get(key);
                        contentTypeKey = key;
                    }
                    connection.setRequestProperty(key, headers.get(key));
                }
            }

            // Runs after all headers, because each writer sets its default content type before
            // calling getOutputStream, which starts the request.
            writeBody(contentType);

            // For requests with no body, this is the call that sends the request.
            int responseCode = connection.getResponseCode();
            MufLogger.logDebug("response code "+responseCode);

            // Only codes 200 to 299 count as success.
            if(responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE){
                readResponse();
            }else {
                handleErrorResponse(responseCode);
            }
        } catch (Exception e) {
            // The text for onError starts as the exception message, and the error stream body is
            // added to it below.
            String result = e.getMessage();
            MufLogger.logError("调用接口["+getMethodName()+" "+ url +"]失败！请求URL："+ url + " error: "+e);
            MufLogger.errorStackTrace(e);

            if(errorListener != null){
                errorListener.onException(e);
            }

            // Any failure while reading the error stream, including a connection that was never
            // opened, is caught and ends the handler, but the inner finally still runs first.
            try {
                BufferedInputStream inputStream = new BufferedInputStream(connection.getErrorStream());
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int i = -1;
                while ((i = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, i);
                }
                // Decoded with the platform default charset.
                result = result + new String(outputStream.toByteArray());
                inputStream.close();
            } catch (Exception e1) {
                return;
            }finally {
                // onError is used only when no ErrorListener is set, so a failure is reported to
                // at most one of them.
                if(responseCallback != null && errorListener == null) {
                    responseCallback.onError(result);
                }
            }
        }finally {
            // Runs after success and failure alike, so the connection is always released.
            close();
        }
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * 设置头信息
     *
     * @param headers headers Map
     */
    public void setHeaders(@NonNull Map<String, String> headers){
        // Replaces the whole map; it takes effect only if set before performRequest runs.
        this.headers = headers;
    }

    /**
     *  if useProxy is true, the connection is opened with {@link Proxy#NO_PROXY}
     * @param useProxy
     */
    public void setUseProxy(boolean useProxy){
        this.useProxy = useProxy;
    }

    /**
     * 设置查询参数
     *
     * @param queryParams Map queryParams
     */
    public void setQueryParams(@NonNull Map<String, String> queryParams){
        // Replaces the whole map; it is read when performRequest runs.
        this.queryParams = queryParams;
    }

    /**
     * 取消发送
     */
    public void cancel(){
        // Dropping the callback keeps an in-flight request from delivering onResponse or onError
        // through the callback checks, and close tears down the connection.
        canceled = true;
        responseCallback = null;
        close();
    }

    /**
     * 设置自定义证书
     *
     * @param type 证书类型
     * @param assetPath 资产路径 assets/
     */
    public void setCustomCert(String type, String assetPath){
        // Enables applyCustomCert for HTTPS; type is passed to CertificateFactory.getInstance and
        // assetPath is opened from the app's assets.
        this.customCert = true;
        this.certAssetPath = assetPath;
        this.certType = type;
    }

    public void execute(){
        // Does nothing, without logging, while MufEngine is disabled or init has not completed; a
        // cancelled request is logged and not queued.
        if(!MufEngine.isEnable()) return;

        if(!configured) {
            return;
        }

        if(canceled){
            MufLogger.logError("The request is canceled");
            return;
        }

        RequestQueue.getInstance().add(this);
    }

    /**
     * 设置连接超时时间, 默认 3000 毫秒
     *
     * @param timeout 超时时间(毫秒)
     */
    public void setConnectTimeout(@Size(min = 1) int timeout){
        // Values below 1 are logged and ignored, so the previous timeout stays.
        if(timeout < 1){
            MufLogger.logError("setConnectTimeout error, the parameter is not greater than the minimum value.");
            return;
        }

        this.connectTimeout = timeout;
    }

    /**
     * 设置读取超时时间, 默认 3000 毫秒
     *
     * @param timeout 超时时间(毫秒)
     */
    public void setReadTimeout(@Size(min = 1) int timeout){
        // Values below 1 are logged and ignored, so the previous timeout stays.
        if(timeout < 1){
            MufLogger.logError("setReadTimeout error, the parameter is not greater than the minimum value.");
            return;
        }

        this.readTimeout = timeout;
    }

    /**
     * 设置是否缓存，默认否
     *
     * @param useCaches true则使用
     */
    public void setUseCaches(boolean useCaches){
        // Passed to HttpURLConnection.setUseCaches in performRequest; the default is false.
        this.useCaches = useCaches;
    }
}
