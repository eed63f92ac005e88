package com.app.model.net;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ad;
import okhttp3.e;
import okhttp3.f;
import okhttp3.u;

/**
 * Callback adapter that turns an HTTP call result into success, failure or stream callbacks.
 */
public abstract class HttpResponseHandler implements f {

	public void onProgress(int currentprogress, int maxprogress) {
	}

	public void onStream(int statusCode, InputStream stream) {

	}

	/**
	 * When true, successful bodies are handed over as a raw stream instead of being read fully
	 * into memory.
	 */
	private boolean isStream = false;

	public HttpResponseHandler() {
	}

	/**
	 * Creates new HttpResponseHandler
	 *
	 * @param isStream
	 *            whether the response body is delivered as a stream
	 */
	public HttpResponseHandler(boolean isStream) {
		this.isStream = isStream;
	}

	/**
	 * Fired when the request succeeds, override to handle in your own code
	 *
	 * @param statusCode
	 *            the status code of the response.
	 * @param headers
	 *            the headers of the HTTP response
	 * @param responseBody
	 *            the body of the HTTP response from the server
	 */
	public abstract void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody);

	/**
	 * Fired when the request failed, override to handle in your own code
	 *
	 * @param statusCode
	 *            the status code of the response
	 * @param responseBody
	 *            the response body, if any
	 */
	public void onFailure(int statusCode, byte[] responseBody) {

	}

	@Override
	public void onFailure(e call, IOException error) {
		// Transport failures report status -1 and the error message bytes, or an empty array when
		// there is no message.
		if (error == null) {
			onFailure(-1, new byte[0]);
		} else {
			String errorMsg = error.getMessage();
			if (errorMsg != null) {
				onFailure(-1, errorMsg.getBytes());
			} else {
				onFailure(-1, new byte[0]);
			}

		}
	}

	@Override
	public void onResponse(e call, ad response) throws IOException {

		int stateCode = response.c();
		if (isStream) {
			// Any status above 299 counts as failure, so redirects that reach here are failures
			// too.
			if (stateCode > 299) {
				// In stream mode the failure body is never read, so onFailure receives null here
				// rather than bytes.
				onFailure(response.c(), null);
			} else {

				onStream(stateCode, response.h().d());

			}
		} else {
			// The body is read before the status check so failures also get the server's bytes.
			byte[] rellt = response.h().e();
			if (stateCode > 299) {
				onFailure(response.c(), rellt);
			} else {
				u headers = response.g();
				// Headers are copied in order, keeping duplicate names as separate entries.
				Header[] newheader = new Header[headers.a()];
				for (int i = 0; i < headers.a(); i++) {
					newheader[i] = new Header(headers.a(i), headers.b(i));
				}
				onSuccess(stateCode, newheader, rellt);
			}
		}
	}

}
