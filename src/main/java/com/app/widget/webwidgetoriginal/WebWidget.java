/*
 * CoreWidget that wraps a WebView it creates itself, with DOM storage on. init sets the listener,
 * an optional fixed URL and whether JavaScript runs. handleIntent then picks the URL (the fixed
 * one, else the listener's WebForm), passes it through RuntimeData.getURL and loads it with the
 * app's request headers. Page events reach the listener through the two client classes. onDestroy
 * removes and destroys the WebView only once, and the destroyed flag keeps the back key and
 * cancelRequest away from the dead view.
 */
package com.app.widget.webwidgetoriginal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.model.net.Header;
import com.app.widget.CoreWidget;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页控件：加载宿主页面WebForm中的地址（相对路径按服务器地址补全，带上应用请求头），
 * app://链接交给路由，其它非http链接交给系统
 */
public class WebWidget extends CoreWidget {

    private WebView webView;
    private View customView = null;
    private OriginalWebWidgetListener listener = null;
    private String url = null;
    /**
     * Set only by onDestroy and never cleared, since the WebView is not created again.
     */
    private boolean destroyed = false;

    public WebWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        createWebView();
    }

    private void createWebView() {
        webView = new WebView(getContext());
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new ChromeClient());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param url 为空时打开listener.getForm()中的地址
     */
    public void init(OriginalWebWidgetListener listener, String url, boolean javaScriptEnabled) {
        // init must run before handleIntent. With no listener and an empty url, nothing loads and
        // no error is reported.
        this.listener = listener;
        this.url = url;
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
    }

    @Override
    public void handleIntent(Intent intent) {
        String target = url;
        if (TextUtils.isEmpty(target) && listener != null) {
            WebForm form = listener.getForm();
            // A null form, or a form whose url is empty, ends in webError below.
            target = form == null ? null : form.getUrl();
        }
        if (TextUtils.isEmpty(target)) {
            if (listener != null) {
                listener.webError();
            }
            return;
        }
        loadUrl(RuntimeData.getInstance().getURL(target));
    }

    public void loadUrl(String url) {
        // A javascript: URL runs script in the current page, so it is loaded without headers. The
        // url must not be null.
        if (url.startsWith("javascript:")) {
            webView.loadUrl(url);
            return;
        }
        // The map is built again on every load, so header changes in RuntimeData apply to the next
        // load. Headers with a null value are left out, and a later header with the same name
        // replaces an earlier one.
        Map<String, String> headers = new HashMap<>();
        Header[] appHeaders = RuntimeData.getInstance().getHeaders();
        if (appHeaders != null) {
            for (Header h : appHeaders) {
                if (h.getValue() != null) {
                    headers.put(h.getName(), h.getValue());
                }
            }
        }
        webView.loadUrl(url, headers);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * 返回键：网页有历史时后退并返回true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!destroyed && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            // Returning false lets the host handle back itself, e.g. by finishing the screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void cancelRequest() {
        if (!destroyed) {
            webView.stopLoading();
        }
    }

    @Override
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        // The flag is set first, so a second onDestroy returns at once. The WebView is taken out
        // of the layout before it is destroyed.
        destroyed = true;
        removeView(webView);
        webView.destroy();
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            // Returning false lets the WebView load http and https links itself. Every other
            // scheme returns true below, so the WebView never tries to load it.
            if (link.startsWith("http://") || link.startsWith("https://")) {
                return false;
            }
            if (link.startsWith("app://")) {
                ControllerLocator.getAppController().getFunctionRouter().openUrl(link);
            } else {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    // 没有能打开该链接的应用
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            if (listener != null) {
                listener.onPageFinish(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                // Any error given to this callback reaches the listener as webError, the same as a
                // missing URL.
                listener.webError();
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (listener != null) {
                listener.title(title);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            // the page closes itself (e.g. its appCloseWebView()): the screen finishes
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams params) {
            if (listener == null) {
                // With no listener, returning false tells the WebView that no chooser is shown.
                return false;
            }
            listener.getPicture(new DataCallback<String>() {
                @Override
                public void dataCallback(String path) {
                    // Returning true commits this widget to answering filePathCallback. A path
                    // becomes a single file Uri; a null path (cancel) is passed on as null, which
                    // ends the page's request without a file.
                    filePathCallback.onReceiveValue(path == null ? null : new Uri[]{Uri.fromFile(new File(path))});
                }
            });
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The full-screen view is added over the WebView as a later child of this FrameLayout,
            // and kept so that onHideCustomView can remove it.
            customView = view;
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.webFullScreen();
            }
        }

        @Override
        public void onHideCustomView() {
            if (customView != null) {
                removeView(customView);
                customView = null;
            }
        }
    }
}
