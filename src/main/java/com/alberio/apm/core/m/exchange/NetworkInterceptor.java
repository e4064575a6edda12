/*
 * Performs one HTTP exchange on the codec the chain carries. It writes the request line and
 * headers, reads the status line and headers, drains the body by length or chunked framing, and
 * records status, content type, response length and any error in the call's stats. It never calls
 * proceed, so interceptors after it do not run, and it needs the chain to be an InterceptorChain
 * that already holds a codec. The allocation's connection is released whether the exchange
 * succeeds or fails.
 */
package com.alberio.apm.core.m.exchange;

import com.alberio.apm.core.http.Call;
import com.alberio.apm.core.http.Interceptor2;
import com.alberio.apm.core.http.Request2;
import com.alberio.apm.core.http.Response2;
import com.alberio.apm.core.m.connection.StreamAllocation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.Map;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class NetworkInterceptor implements Interceptor2 {
	@Override
	public final Response2 intercept(Interceptor2.Chain chain) throws IOException {
        InterceptorChain interceptorChain = (InterceptorChain) chain;
		Call call = interceptorChain.metrics;
		HttpCodec codec = interceptorChain.httpCodec;
		StreamAllocation streamAllocation = interceptorChain.streamAllocation;
		Request2 request = interceptorChain.request;
		final int code;
        int contentLength = -1;
		String contentType = "";

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(request.method);
        stringBuffer.append(HttpCodec.SPACE);
        stringBuffer.append(request.url.path);
        stringBuffer.append(HttpCodec.SPACE);
        stringBuffer.append(HttpCodec.VERSION);
        stringBuffer.append(HttpCodec.CRLF);
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append(HttpCodec.COLON);
            stringBuffer.append(HttpCodec.SPACE);
            stringBuffer.append(entry.getValue());
            stringBuffer.append(HttpCodec.CRLF);
        }
        stringBuffer.append(HttpCodec.CRLF);
        // Only the request line and headers are written here; no request body is sent.
        codec.sink.write(stringBuffer.toString().getBytes());
        codec.sink.flush();
        Map<String, String> headerMap = null;
        try {
			String status = codec.readLine();
			headerMap = codec.readHeaders();
			if (headerMap.containsKey(HttpCodec.HEADER_CONTENT_LENGTH)) {
				contentLength = Integer.parseInt(headerMap.get("Content-Length"));
			}
			if (headerMap.containsKey(HttpCodec.HEADER_CONTENT_TYPE)) {
				contentType = headerMap.get("Content-Type");
			}
			// The status code is the second space-separated field. For example, "HTTP/1.1 404 Not
			// Found\r\n" gives 404, which also sets resultCode 5 below.
			code = Integer.parseInt(status.split(" ")[1]);
			call.stats().statusCode = code;
			call.stats().contentType = contentType;
			if (call.stats().statusCode >= 400) {
				call.stats().resultCode = 5;
			}
			boolean isChunked = false;
			if (headerMap.containsKey(HttpCodec.HEADER_TRANSFER_ENCODING)) {
				isChunked = headerMap.get(HttpCodec.HEADER_TRANSFER_ENCODING)
						.equalsIgnoreCase(HttpCodec.CHUNKED);
			}
			// Content-Length is used when it is positive and the method is not HEAD, and chunked
			// framing only otherwise, so a response with both is read by length. With neither, no
			// body is read and contentLength stays -1 or 0.
			if (contentLength > 0 && !"HEAD".equals(chain.request().method)) {
				codec.readBytes(contentLength);
			} else if (isChunked) {
				// For chunked responses, the recorded length is the framed byte count from
				// readChunkedBody, not the payload size.
				contentLength = codec.readChunkedBody();
			}

		} catch (IOException | RuntimeException e) {
			call.stats().responseLength = contentLength;
			call.stats().errorMessage = e.getMessage();
			call.stats().resultCode = 4;
			streamAllocation.release(codec);
			throw e;
		}
		// -1 when the response had neither a Content-Length header nor chunked encoding.
		call.stats().responseLength = contentLength;
		streamAllocation.release(codec);
        return new Response2(code, contentLength, headerMap);
     }
}
