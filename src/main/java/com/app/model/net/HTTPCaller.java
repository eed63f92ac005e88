/*
 * Wraps one OkHttpClient per instance, rebuilt by setHttpConfig, and sends every call through
 * request and enqueue. request parses the url, adds the common fields to the query of a body-less
 * server call and attaches headers; the post methods merge the fields into the body through
 * withCommonField instead. Replies reach either a caller's HttpResponseHandler directly or a
 * ParseHandler that turns them into the requested type. The common-field list is shared by all
 * requests of an instance and may change from any thread.
 */
package com.app.model.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.app.controller.DataCallback;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HTTP client of the app. Typed calls parse the JSON reply (fastjson) into the given class and hand
 * it to the callback on the main thread; a failed call or an unreadable reply hands over null.
 * Calls to the app's server (the host of AppConfig.baseUrl) carry the RuntimeData headers, unless
 * the caller passes its own, and the common fields: in the query of a GET, in the body of a POST.
 */
public class HTTPCaller {
	private static final String TAG = "HTTPCaller";
	private static HTTPCaller instance;
	/**
	 * Copy-on-write lets requests on client threads iterate while addCommonField changes the list;
	 * addCommonField keeps names unique.
	 */
	private final List<NameValuePair> commonField = new CopyOnWriteArrayList<NameValuePair>();
	/**
	 * Replaced by setHttpConfig; calls already made keep the old client, and autoCancel looks only
	 * at the current client's dispatcher.
	 */
	private OkHttpClient client;

	private HTTPCaller() {
		// Every instance starts with the default HttpConfig timeouts.
		setHttpConfig(new HttpConfig());
	}

	public static synchronized HTTPCaller Instance() {
		if (instance == null) {
			instance = new HTTPCaller();
		}
		return instance;
	}

	/** A caller with its own client, e.g. for long-lived streams. */
	public static HTTPCaller newInstance() {
		// Separate from the shared instance: its client and common fields are its own, so fields
		// added through Instance() are not sent by it.
		return new HTTPCaller();
	}

	public HTTPCaller setHttpConfig(HttpConfig config) {
		// Timeouts are in seconds, and the gzip interceptor runs on every request of this client.
		client = new OkHttpClient.Builder()
				.connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
				.readTimeout(config.readTimeout, TimeUnit.SECONDS)
				.writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
				.addInterceptor(new GzipRequestInterceptor())
				.build();
		return this;
	}

	public <T> void get(Class<T> clazz, String url, DataCallback<T> callback) {
		get(clazz, null, url, null, callback);
	}

	public <T> void get(Class<T> clazz, String tag, String url, Header[] headers, DataCallback<T> callback) {
		enqueue(request(tag, url, headers, null), new ParseHandler<T>(clazz, callback));
	}

	public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, DataCallback<T> callback) {
		post(clazz, null, url, null, params, callback);
	}

	public <T> void post(Class<T> clazz, String tag, String url, Header[] headers, List<NameValuePair> params,
			DataCallback<T> callback) {
		FormBody.Builder body = new FormBody.Builder();
		// withCommonField has already dropped null names and values, which FormBody.Builder.add
		// would reject.
		for (NameValuePair p : withCommonField(url, params)) {
			body.add(p.getName(), p.getValue());
		}
		enqueue(request(tag, url, headers, body.build()), new ParseHandler<T>(clazz, callback));
	}

	/** Multipart post: pairs made with isFile=true upload the file at their path. */
	public <T> void postFile(Class<T> clazz, String url, List<NameValuePair> params, DataCallback<T> callback) {
		List<NameValuePair> all = withCommonField(url, params);
		// Empty means neither parameters nor common fields; a plain form post is sent because a
		// multipart body needs at least one part.
		if (all.isEmpty()) {
			post(clazz, url, params, callback);
			return;
		}
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (NameValuePair p : all) {
			// A pair not marked isFile, or whose path is not an existing file, goes as a text part
			// with the path as its value.
			File file = new File(p.getValue());
			if (p.isFile() && file.isFile()) {
				body.addFormDataPart(p.getName(), file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			} else {
				body.addFormDataPart(p.getName(), p.getValue());
			}
		}
		// Uploads carry no tag and no caller headers, though request still adds the RuntimeData
		// headers for server urls.
		enqueue(request(null, url, null, body.build()), new ParseHandler<T>(clazz, callback));
	}

	public void get(String url, Header[] headers, HttpResponseHandler handler) {
		get(null, url, headers, handler, false);
	}

	/**
	 * Raw get; the handler is called on the client's thread.
	 *
	 * @param cancelSameTag first cancel the calls still running under this tag
	 */
	public void get(String tag, String url, Header[] headers, HttpResponseHandler handler, boolean cancelSameTag) {
		if (cancelSameTag) {
			// Cancelling first leaves only the newest call under this tag to deliver.
			autoCancel(tag);
		}
		enqueue(request(tag, url, headers, null), handler);
	}

	/** Cancels the queued and running calls made with this tag. */
	public void autoCancel(String tag) {
		// A null tag cancels nothing.
		if (tag == null) {
			return;
		}
		// Both dispatcher lists are gathered so a call is found whether it is waiting or running.
		List<Call> calls = new ArrayList<Call>(client.dispatcher().queuedCalls());
		calls.addAll(client.dispatcher().runningCalls());
		for (Call call : calls) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

	/** Sets a field sent with every request to the server, replacing an earlier value of that name. */
	public void addCommonField(String name, String value) {
		for (NameValuePair p : commonField) {
			if (p.getName().equals(name)) {
				// The existing pair is updated in place, so each name appears once and keeps its
				// position.
				p.setValue(value);
				return;
			}
		}
		commonField.add(new NameValuePair(name, value));
	}

	/** The live list of common fields (RuntimeData fills it too). */
	public List<NameValuePair> getCommonField() {
		return commonField;
	}

	/** The common fields as an url-encoded query, e.g. "platform=android&fr=x". */
	public String getCommonFieldString() {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : commonField) {
			// Null values are skipped. Names and values are form-encoded as UTF-8, so a name "a b"
			// becomes "a+b".
			if (p.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 support is required of every Java platform, so this branch is not expected
				// to run.
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	private boolean toServer(HttpUrl url) {
		AppConfig config = RuntimeData.getInstance().getAppConfig();
		HttpUrl base = config == null || config.baseUrl == null ? null : HttpUrl.parse(config.baseUrl);
		// Only host and port are compared, and HttpUrl fills in default ports. With an https
		// baseUrl, an http url to the same host differs (80 vs 443), while any path on the
		// server's host counts.
		return url != null && base != null && base.host().equals(url.host()) && base.port() == url.port();
	}

	/** The caller's parameters, then the common fields when the url is the server's; null values left out. */
	private List<NameValuePair> withCommonField(String url, List<NameValuePair> params) {
		List<NameValuePair> all = new ArrayList<NameValuePair>();
		if (params != null) {
			all.addAll(params);
		}
		// Caller pairs come first, then common fields; a caller pair named like a common field is
		// sent under that name twice.
		if (toServer(url == null ? null : HttpUrl.parse(url.trim()))) {
			all.addAll(commonField);
		}
		List<NameValuePair> set = new ArrayList<NameValuePair>();
		for (NameValuePair p : all) {
			// Pairs with a null name or value are left out rather than sent empty.
			if (p != null && p.getName() != null && p.getValue() != null) {
				set.add(p);
			}
		}
		return set;
	}

	/** Builds the request, or returns null when the url cannot be parsed. */
	private Request request(String tag, String url, Header[] headers, RequestBody body) {
		HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
		if (httpUrl == null) {
			Logger.warn(TAG, "bad url: " + url);
			return null;
		}
		boolean toServer = toServer(httpUrl);
		// Common fields join the query only for body-less server calls, since posts already carry
		// them in the body.
		if (toServer && body == null && !commonField.isEmpty()) {
			HttpUrl.Builder query = httpUrl.newBuilder();
			for (NameValuePair p : commonField) {
				if (p.getValue() != null) {
					query.addQueryParameter(p.getName(), p.getValue());
				}
			}
			httpUrl = query.build();
		}
		// Caller headers replace the RuntimeData headers entirely rather than adding to them; an
		// empty array sends none.
		if (headers == null && toServer) {
			headers = RuntimeData.getInstance().getHeaders();
		}
		Request.Builder builder = new Request.Builder().url(httpUrl).tag(tag);
		if (headers != null) {
			for (Header h : headers) {
				if (h == null || h.getName() == null || h.getValue() == null) {
					continue;
				}
				try {
					// header() replaces an earlier value of the same name, so the last duplicate
					// in the array wins.
					builder.header(h.getName(), h.getValue());
				} catch (IllegalArgumentException e) {
					// okhttp refuses non-ASCII header text; that header is left out
					Logger.warn(TAG, "header " + h.getName() + ": " + e.getMessage());
				}
			}
		}
		// Without a body the builder keeps its default method, GET.
		if (body != null) {
			builder.post(body);
		}
		return builder.build();
	}

	private void enqueue(Request request, HttpResponseHandler handler) {
		// A bad url is reported through onFailure on the calling thread, with no call object.
		if (request == null) {
			handler.onFailure(null, new IOException("bad url"));
		} else {
			client.newCall(request).enqueue(handler);
		}
	}

	/** Parses the reply into clazz and hands it to the callback on the main thread. */
	private static class ParseHandler<T> extends HttpResponseHandler {
		private final Class<T> clazz;
		private final DataCallback<T> callback;

		ParseHandler(Class<T> clazz, DataCallback<T> callback) {
			this.clazz = clazz;
			this.callback = callback;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Parsing runs on the client thread before the hop to the main thread.
			deliver(parse(responseBody));
		}

		@Override
		public void onFailure(int statusCode, byte[] responseBody) {
			// An HTTP error status may still carry the server's JSON error reply; a failed
			// connection (-1) has none.
			deliver(statusCode > 0 ? parse(responseBody) : null);
			// Only connection failures, which pass no status, log the body as text.
			if (statusCode <= 0 && responseBody != null) {
				Logger.warn(TAG, new String(responseBody));
			}
		}

		private T parse(byte[] body) {
			try {
				// The body is decoded as UTF-8 whatever charset the response declares, and a null
				// body yields null.
				return body == null ? null : JSON.parseObject(new String(body, "UTF-8"), clazz);
			} catch (Exception e) {
				Logger.warn(TAG, "unreadable reply for " + clazz.getSimpleName() + ": " + e);
				return null;
			}
		}

		private void deliver(final T result) {
			// Without a callback the reply is still parsed, then dropped.
			if (callback == null) {
				return;
			}
			// Each delivery is posted to the main looper, so callbacks run on the UI thread in the
			// order they were posted.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.dataCallback(result);
				}
			});
		}
	}
}
