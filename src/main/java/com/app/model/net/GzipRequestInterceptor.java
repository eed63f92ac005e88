/*
 * Gzip-compresses the body of each outgoing OkHttp request that has a body and no Content-Encoding
 * header, and passes every other request through unchanged. The wrapping RequestBody keeps the
 * original content type and compresses while the body is being written.
 */
package com.app.model.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request originalRequest = chain.request();
		// A request that already names an encoding is left alone so its body is not compressed a
		// second time, and a request without a body has nothing to compress.
		if (originalRequest.body() == null
				|| originalRequest.header("Content-Encoding") != null) {
			return chain.proceed(originalRequest);
		}

		Request compressedRequest = originalRequest.newBuilder()
				.header("Content-Encoding", "gzip")
				.method(originalRequest.method(), gzip(originalRequest.body()))
				.build();
		return chain.proceed(compressedRequest);
	}

	private RequestBody gzip(final RequestBody body) {
		return new RequestBody() {
			@Override
			public MediaType contentType() {
				return body.contentType();
			}

			@Override
			public long contentLength() {
				return -1; // We don't know the compressed length in advance!
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException {
				BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
				body.writeTo(gzipSink);
				// Closing the gzip sink flushes the remaining deflated bytes and writes the gzip
				// trailer, so skipping it would send an incomplete body.
				gzipSink.close();
			}
		};
	}
}
