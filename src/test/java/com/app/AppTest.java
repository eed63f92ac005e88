/*
 * Robolectric base class for the app's tests. Before each test it grants the needed permissions,
 * starts a MockWebServer and points the app's baseUrl at it. After each test it drains the main
 * looper and shuts the server down. The dispatcher records every request and answers with the JSON
 * that reply registered for a matching path prefix. A test registers replies, drives the app,
 * calls pump so the replies are handled, and then checks requests, toasts and on-screen texts with
 * the helpers.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.RuntimeData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSource;
import okio.Okio;

/**
 * Base of the app's tests: the app starts as it does on a device (its Application runs), its backend is a
 * MockWebServer that answers the JSON a test gives for a path prefix, and every request it got is kept.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final MockWebServer server = new MockWebServer();
    /**
     * Map order decides which reply wins when several prefixes match a path. Putting an existing
     * key again keeps that key's original position.
     */
    private final Map<String, String> replies = new LinkedHashMap<>();
    /**
     * Filled on the server's thread and read on the test thread, so every access locks the list
     * itself.
     */
    protected final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void startBackend() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                synchronized (requests) {
                    requests.add(r);
                }
                // Paths with no registered prefix get this error-0 JSON.
                String body = "{\"error\":0}";
                // Each matching entry overwrites body, so the last match in map order wins. E.g.
                // reply("/api", A) then reply("/api/user", B): "/api/user/1" gets B. Giving
                // reply("/api", C) afterwards still leaves B, because "/api" keeps its first
                // position.
                for (Map.Entry<String, String> e : replies.entrySet()) {
                    if (r.getPath().startsWith(e.getKey())) body = e.getValue();
                }
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        // The app's base URL must point at this server before the test makes any request.
        RuntimeData.getInstance().getAppConfig().baseUrl = server.url("/").toString();
    }

    @After
    public void stopBackend() throws IOException {
        // runs what the last tap posted: butterknife re-arms its (static) click debounce that way
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    /** The backend answers requests whose path starts with pathPrefix with this JSON (the latest given wins). */
    protected void reply(String pathPrefix, String json) {
        replies.put(pathPrefix, json);
    }

    /**
     * Runs the main looper until the backend's replies have come back and been handled: at least 0.6 s, and
     * on until no new request has reached the backend for 0.6 s (a slow machine gets more time), 6 s at most.
     */
    protected void pump() {
        int seen = -1;
        // Each round sleeps 30 ms and then runs the looper. The loop runs at least 20 rounds,
        // stops once 20 rounds pass with no new request, and never runs more than 200. seen starts
        // at -1, so round 0 always counts as a change. E.g. if the last new request shows up in
        // round 35, quiet is reset there and round 54 is the last one run.
        for (int i = 0, quiet = 0; i < 200 && (i < 20 || quiet < 20); i++, quiet++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (requests) {
                if (requests.size() != seen) {
                    seen = requests.size();
                    quiet = 0;
                }
            }
        }
    }

    /** The request the app sent whose path starts with pathPrefix, or null. */
    protected RecordedRequest request(String pathPrefix) {
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                // Requests are kept in arrival order, so this returns the earliest match.
                if (r.getPath().startsWith(pathPrefix)) return r;
            }
        }
        return null;
    }

    /** A request's body as text (POST bodies are gzipped by the app). */
    protected static String body(RecordedRequest r) throws IOException {
        // Reading a clone leaves the recorded body whole, so body can be called again on the same
        // request.
        Buffer b = r.getBody().clone();
        if ("gzip".equals(r.getHeader("Content-Encoding"))) {
            return Okio.buffer(new GzipSource(b)).readUtf8();
        }
        return b.readUtf8();
    }

    /** The text of the latest toast (plain or with the app's own toast layout), or null. */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        // A plain toast has no custom view, so its text comes from ShadowToast. A toast with the
        // app's own layout has its texts collected instead, and the trailing newline is trimmed.
        if (t.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        StringBuilder sb = new StringBuilder();
        texts(t.getView(), sb);
        return sb.toString().trim();
    }

    /** The texts an activity shows, in view order. */
    protected static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The first visible view under root (in view order) that shows exactly this text, or null. */
    protected static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so a styled (spanned) text still matches its plain
        // string. An invisible or gone view stops the search into its whole subtree.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of this type under root (root included), in view order, or null. */
    protected static <T extends View> T first(View root, Class<T> type) {
        // Depth-first search that checks the parent before its children, so the outermost match is
        // returned.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Each visible, non-empty TextView adds one line, e.g. "Title\nOK\n". A hidden ViewGroup
        // is skipped together with all its children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
