package com.app.model.net;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.w;
import okhttp3.x;

import okio.d_2;
import okio.j;
import okio.o;

/**
 * Interceptor that gzips outgoing request bodies and marks them with Content-Encoding gzip.
 */
public class GzipRequestInterceptor implements w {

	@Override
	public ad intercept(w.a_2 chain) throws IOException {
		ab originalRequest = chain.a();
		// Requests with no body, or that already declare an encoding, pass through unchanged so
		// they are never compressed twice.
		if (originalRequest.d() == null
				|| originalRequest.a("Content-Encoding") != null) {
			return chain.a(originalRequest);
		}

		ab compressedRequest = originalRequest.f()
				.a("Content-Encoding", "gzip")
				.a(originalRequest.b(), gzip(originalRequest.d()))
				.d();
		return chain.a(compressedRequest);
	}

	private ac gzip(final ac body) {
		return new ac() {
			@Override
			public x contentType() {
				return body.contentType();
			}

			@Override
			public long contentLength() {
				// The compressed size is only known after writing, so the body reports an unknown
				// length.
				return -1; // We don't know the compressed length in advance!
			}

			@Override
			public void writeTo(d_2 sink) throws IOException {
				d_2 gzipSink = o.a(new j(sink));
				body.writeTo(gzipSink);
				// Closing the gzip sink writes the gzip trailer; the body is incomplete without
				// it.
				gzipSink.close();
			}
		};
	}
}
