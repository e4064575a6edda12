package com.alberio.apm.agent.impl.instrumentation;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

// WsHttpURLConnection for an https connection: the HTTP calls go through a WsHttpURLConnection (which records the
// request), the TLS calls straight to the wrapped connection.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsHttpsURLConnection extends HttpsURLConnection {
    private final HttpsURLConnection delegate;
    private final WsHttpURLConnection http;

    public WsHttpsURLConnection(HttpsURLConnection delegate) {
        super(delegate.getURL());
        this.delegate = delegate;
        this.http = new WsHttpURLConnection(delegate);
    }

    @Override
    public String getCipherSuite() {
        return delegate.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return delegate.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return delegate.getServerCertificates();
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return delegate.getPeerPrincipal();
    }

    @Override
    public Principal getLocalPrincipal() {
        return delegate.getLocalPrincipal();
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier verifier) {
        delegate.setHostnameVerifier(verifier);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return delegate.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory factory) {
        delegate.setSSLSocketFactory(factory);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return delegate.getSSLSocketFactory();
    }

    @Override
    public void connect() throws IOException {
        http.connect();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return http.getOutputStream();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return http.getInputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return http.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return http.getResponseMessage();
    }

    @Override
    public InputStream getErrorStream() {
        return http.getErrorStream();
    }

    @Override
    public void disconnect() {
        http.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return http.usingProxy();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        http.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return http.getRequestMethod();
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        http.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return http.getInstanceFollowRedirects();
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        http.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        http.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        http.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public Permission getPermission() throws IOException {
        return http.getPermission();
    }

    @Override
    public URL getURL() {
        return http.getURL();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        http.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return http.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        http.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return http.getReadTimeout();
    }

    @Override
    public int getContentLength() {
        return http.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return http.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return http.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return http.getContentEncoding();
    }

    @Override
    public long getExpiration() {
        return http.getExpiration();
    }

    @Override
    public long getDate() {
        return http.getDate();
    }

    @Override
    public long getLastModified() {
        return http.getLastModified();
    }

    @Override
    public String getHeaderField(String name) {
        return http.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return http.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return http.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return http.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int defaultValue) {
        return http.getHeaderFieldInt(name, defaultValue);
    }

    @Override
    public long getHeaderFieldLong(String name, long defaultValue) {
        return http.getHeaderFieldLong(name, defaultValue);
    }

    @Override
    public long getHeaderFieldDate(String name, long defaultValue) {
        return http.getHeaderFieldDate(name, defaultValue);
    }

    @Override
    public Object getContent() throws IOException {
        return http.getContent();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Object getContent(Class[] classes) throws IOException {
        return http.getContent(classes);
    }

    @Override
    public void setDoInput(boolean doInput) {
        http.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return http.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        http.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return http.getDoOutput();
    }

    @Override
    public void setAllowUserInteraction(boolean allowUserInteraction) {
        http.setAllowUserInteraction(allowUserInteraction);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return http.getAllowUserInteraction();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        http.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return http.getUseCaches();
    }

    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        http.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public long getIfModifiedSince() {
        return http.getIfModifiedSince();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return http.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(boolean defaultUseCaches) {
        http.setDefaultUseCaches(defaultUseCaches);
    }

    @Override
    public void setRequestProperty(String key, String value) {
        http.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        http.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return http.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return http.getRequestProperties();
    }

    @Override
    public String toString() {
        return http.toString();
    }
}
