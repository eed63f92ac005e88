package com.app.model.net;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Callback adapter that turns an HTTP call result into success, failure or stream callbacks.
 */
public abstract class HttpResponseHandler implements Callback {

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
	public void onFailure(Call call, IOException error) {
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
	public void onResponse(Call call, Response response) throws IOException {

		int stateCode = response.code();
		if (isStream) {
			// Any status above 299 counts as failure, so redirects that reach here are failures
			// too.
			if (stateCode > 299) {
				// In stream mode the failure body is never read, so onFailure receives null here
				// rather than bytes.
				response.body().close();
				onFailure(response.code(), null);
			} else {

				onStream(stateCode, response.body().byteStream());

			}
		} else {
			// The body is read before the status check so failures also get the server's bytes.
			byte[] rellt = response.body().bytes();
			if (stateCode > 299) {
				onFailure(response.code(), rellt);
			} else {
				Headers headers = response.headers();
				// Headers are copied in order, keeping duplicate names as separate entries.
				Header[] newheader = new Header[headers.size()];
				for (int i = 0; i < headers.size(); i++) {
					newheader[i] = new Header(headers.name(i), headers.value(i));
				}
				onSuccess(stateCode, newheader, rellt);
			}
		}
	}

}
