/*
 * Sends one HTTP request over an instrumented HttpURLConnection and wraps the outcome in an
 * HttpResponse. The public execute reads the shared url field and hands off to performRequest.
 * performRequest applies the RequestConfig (TLS factory, timeouts, method, headers), writes the
 * request body, reads the reply body only on a 200, and maps network exceptions to the
 * CODE_ERROR_* status codes. After cleanup, shouldRetry decides whether performRequest calls
 * itself again after a one-second sleep, using request.type as the attempt counter. The async path
 * runs the same call on a shared cached thread pool and drops the result.
 */
package com.alberio.apm.core.http;

import android.text.TextUtils;

import com.alberio.apm.agent.impl.instrumentation.WsURLConnectionInstrumentation;
import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class HttpSender {

	private final String TAG = "HttpSender";

	public static final int CODE_ERROR_NETWORK = 2105;
	public static final int CODE_ERROR_IO = 2106;
	public static final int CODE_ERROR_NOT_FOUND = 2107;
	public static final int CODE_ERROR_REFUSED = 2108;

	/**
	 * Shared by all instances; the cached pool creates threads on demand, so concurrent async
	 * sends each get their own thread.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private RequestConfig config;
	/**
	 * Target read by execute on every call; when it is null or empty, performRequest returns a
	 * blank response without connecting.
	 */
	public String url;
	private Callback2 listener;

	public HttpSender(RequestConfig config) {
		this.config = config;
	}

	private static void noop() {
	}

	private void setUrl(String url) {
		this.url = url;
	}

	private void setListener(Callback2 listener) {
		this.listener = listener;
	}

	private HttpResponse executeSync(HttpRequest request) {
		return execute(request, 0, null);
	}

	private void sendAsync(final HttpRequest request) {
        sendWithCode(request, 0);
	}

	private void sendWithCode(final HttpRequest request, final int responseCode) {
		executeAsync(request, responseCode);
	}

	/**
	 * The HttpResponse built here is discarded, and CODE_ERROR_NOT_FOUND is attached as the
	 * response tag, not as its status.
	 */
	private void executeAsync(final HttpRequest request, final int requestCode) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				execute(request, requestCode, CODE_ERROR_NOT_FOUND);
			}
		});
	}

	private HttpResponse executeWithCode(HttpRequest request, int requestCode) {
		return execute(request, requestCode, null);
	}

	public final HttpResponse execute(HttpRequest request, int requestCode, Object tag) {
		HttpResponse response = performRequest(request, this.url, requestCode, tag);
		return response;
	}

	/**
	 * Returns an empty response early if there is no url, or if a POST has no request object. The
	 * status starts at -1 so that a failure before any reply differs from a real HTTP code.
	 */
	private HttpResponse performRequest(HttpRequest request, String url, int requestCode, Object tag) {
		HttpResponse response = new HttpResponse();

		if (TextUtils.isEmpty(url)) {
			return response;
		}
		if (request == null && "POST".equals(config.method)) {
			return response;
		}

		ApmLog.d(TAG, "performHttpRequest: url:" + url);

		if (request != null) {
			response.setBody(request);
		}

		URL mURL = null;
		HttpURLConnection conn = null;
		OutputStreamWriter wr = null;

		int responseCode = -1;
		String responseMessage = null;
		Exception exception = null;
		try {
			mURL = new URL(url);

			// The connection is wrapped by the APM instrumentation before use; the cast requires
			// an http or https URL.
			conn = (HttpURLConnection) WsURLConnectionInstrumentation.openConnection(mURL.openConnection());
			if (conn instanceof HttpsURLConnection) {
				// The socket factory is replaced only when the provider yields a context;
				// otherwise the platform default stays.
				SSLContext sslContext = SslContextProvider.getContext();
				if (sslContext != null) {
					TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
					((HttpsURLConnection) conn).setSSLSocketFactory(tlsSocketFactory);
				}
			}
			// Timeouts of zero or less leave the connection's own defaults in place.
			if (config.connectTimeout > 0) {
				conn.setConnectTimeout(config.connectTimeout);
			}
			if (config.readTimeout > 0) {
				conn.setReadTimeout(config.readTimeout);
			}

			if (!TextUtils.isEmpty(config.method)) {
				conn.setRequestMethod(config.method);
			}
			for (Map.Entry<String, String> entry : config.headers.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}


			// GET opens no output stream; every other method enables output so that a body can be
			// written.
			if ("GET".equals(config.method)) {
				conn.setDoOutput(false);
			} else {
				conn.setDoOutput(true);
			}
			conn.setDoInput(true);
			conn.setInstanceFollowRedirects(config.followRedirects);


			if (request != null) {
				String body = request.content();
				if (!TextUtils.isEmpty(body)) {
					wr = new OutputStreamWriter(conn.getOutputStream());
					ApmLog.i(TAG, "body: " + body);
					wr.write(body);
					wr.flush();
				}
			}


			// The message is read before the code; if either call throws, responseMessage stays
			// null, so the catch blocks below can set their own text and code.
			responseMessage = conn.getResponseMessage();
			responseCode = conn.getResponseCode();
			// Only a 200 reply has its body read; any other code leaves the data unset.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				response.readData(conn.getInputStream());
				ApmLog.i(TAG, "response size: " + response.getData().length);
			}
		} catch (MalformedURLException e) {
			responseMessage = "HTTP " + config.method + " to " + url + " error: " + e.getMessage();
			e.printStackTrace();
			return response;
		} catch (SocketTimeoutException e) {
			// For example, a read timeout before any reply gives status 2106 with a
			// connection-error message.
			if (responseMessage == null) {
				responseMessage = "网络连接错误";
				responseCode = CODE_ERROR_IO;
			}
			e.printStackTrace();
			exception = e;
		} catch (UnknownHostException e) {
			if (responseMessage == null) {
				responseMessage = "网络连接错误";
				responseCode = CODE_ERROR_NETWORK;
			}
			e.printStackTrace();
			exception = e;
		} catch (BindException e) {
			if (responseMessage == null) {
				responseCode = CODE_ERROR_NOT_FOUND;
				responseMessage = "网络连接不存在";
			}
			e.printStackTrace();
			exception = e;
		} catch (ConnectException e) {
			if (responseMessage == null) {
				responseCode = CODE_ERROR_REFUSED;
				responseMessage = "网络连接拒绝";
			}
			e.printStackTrace();
			exception = e;
		} catch (Exception e) {
			if (responseMessage == null) {
				responseMessage = "HTTP " + config.method + " to " + mURL + " error: " + e.getMessage();
			}
			e.printStackTrace();
			exception = e;
		} finally {
			// Status, message and tag are always stamped here, and the writer and connection are
			// closed, so a retry starts on a fresh connection.
			ApmLog.i(TAG, "performHttpRequest: requestCode:" + requestCode
					+ ", responseCode:" + responseCode
					+ ", response message:" + responseMessage);

			response.setStatusCode(responseCode);
			response.setMessage(responseMessage);
			response.setTag(tag);

			if (wr != null) {
				try {
					wr.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		// Retry after a one-second pause; the last attempt's response is returned
		if (shouldRetry(request, responseCode, exception)) {
			try {
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// request.type counts attempts. With retryCount 3 and type starting at 0, sends run
			// with type 0, 1, 2 and 3, which is one send plus three retries, and the last response
			// is returned.
			request.type += 1;
			return performRequest(request, url, requestCode, tag);
		}
		return response;
	}

	private boolean shouldRetry(HttpRequest request, int code, Exception exception) {
		// Without a request there is no counter to advance, so a null request is never retried.
		if (request == null) {
			return false;
		}
		if (config.retryCount > 0 && request.type < config.retryCount) {

			// No retry for interrupted I/O other than socket timeouts, for
			// IllegalArgumentException, or for SSLException. Because | binds tighter than &&, the
			// null check guards all three tests.
			if (exception != null
					&& (exception instanceof InterruptedIOException && !(exception instanceof SocketTimeoutException))
					| exception instanceof IllegalArgumentException
					| exception instanceof SSLException) {
				return false;
			}

			// Any non-200 status or any recorded exception triggers a retry while attempts remain.
			if (code != HttpURLConnection.HTTP_OK || exception != null) {
				ApmLog.e(TAG, "retry: " + request.type);
				return true;
			}
		}
		return false;
	}


	@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
	public interface Callback2 {
		void onSuccess();

		void onFailure();
	}
}
