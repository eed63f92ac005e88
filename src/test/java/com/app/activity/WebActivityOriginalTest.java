package com.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.MyOrderActivity;
import com.app.kaolaji.activity.OrderDetailsActivity;
import com.app.kaolaji.activity.ProductsDetailActivity;
import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class WebActivityOriginalTest extends AppTest {
    /** Opens a server page through the app's router, as the agreement links do, and returns its screen. */
    private WebActivityOriginal open(String path) {
        ControllerHub.getMainController().openUrl(path);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early if the router sent the path to any other screen.
        assertEquals(WebActivityOriginal.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivityOriginal.class, next).setup().get();
    }

    private static WebView web(WebActivityOriginal a) {
        return (WebView) ((android.view.ViewGroup) a.findViewById(R.id.widget_web)).getChildAt(0);
    }

    @Test
    public void agreementPageLoadsFromTheBackendWithTheSessionAndShowsItsTitle() {
        // The sid stored here must come out as the x-sid header on the page load.
        RuntimeData.getInstance().setSid("s7");
        WebActivityOriginal a = open("m/agreement/register");
        WebView web = web(a);
        // The relative path is resolved against the mock server, so "m/agreement/register" loads
        // as server.url("/m/agreement/register").
        assertEquals(server.url("/m/agreement/register").toString(), shadowOf(web).getLastLoadedUrl());
        assertEquals("s7", shadowOf(web).getLastAdditionalHttpHeaders().get("x-sid"));
        // The title the page reports is shown in the screen's own views, where texts() finds it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Service agreement");
        assertTrue(texts(a).contains("Service agreement"));
    }

    @Test
    public void closeIsHandedToThePageOnlyWhenThePageAsksForIt() {
        WebActivityOriginal a = open("m/member_groups/index");
        WebView web = web(a);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The flag is taken from the loaded URL when the page finishes, so every loadUrl here is
        // followed by a manual onPageFinished call.
        web.loadUrl(server.url("/m/member_groups/index?open_mobile_event=1").toString());
        client.onPageFinished(web, web.getUrl());
        a.findViewById(R.id.view_top_right).performClick();
        // With the flag set, the close button only runs the page's appCloseWebView() and leaves
        // the screen open.
        assertEquals("javascript:appCloseWebView()", shadowOf(web).getLastLoadedUrl());
        assertFalse(a.isFinishing());

        // Loading the page without the query drops the flag, so the same tap now finishes the
        // screen.
        web.loadUrl(server.url("/m/member_groups/index").toString());
        client.onPageFinished(web, web.getUrl());
        a.findViewById(R.id.view_top_right).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePagesOwnCloseFinishesTheScreen() {
        WebActivityOriginal a = open("m/member_groups/index");
        WebView web = web(a);
        web.loadUrl(server.url("/m/member_groups/index?open_mobile_event=1").toString());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // The tap only runs the script, and the screen stays open until the chrome client's
        // onCloseWindow arrives.
        a.findViewById(R.id.view_top_right).performClick();
        // the page's appCloseWebView() ends in window.close()
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        assertTrue(a.isFinishing());
    }

    @Test
    public void networkErrorShowsRetryWhichReloads() {
        WebActivityOriginal a = open("m/agreement/privacy_policies");
        WebView web = web(a);
        // Any load error here shows the network_error overlay over the page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", web.getUrl());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.network_error).getVisibility());
        // Retry hides the overlay and reloads the WebView exactly once.
        a.findViewById(R.id.btn_network_error).performClick();
        assertEquals(android.view.View.GONE, a.findViewById(R.id.network_error).getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void appLinksInAPageOpenTheirScreens() {
        WebActivityOriginal a = open("m/member_groups/index");
        WebView web = web(a);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // A true return means the app handled the link itself. The id from the query becomes the
        // product_id of the SimpleForm sent as "param".
        assertTrue(client.shouldOverrideUrlLoading(web, "app://products/detail?id=5"));
        Intent i = app.getNextStartedActivity();
        assertEquals(ProductsDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(5, ((SimpleForm) i.getSerializableExtra("param")).getProduct_id());

        client.shouldOverrideUrlLoading(web, "app://order_products/index?status=20");
        assertEquals(MyOrderActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, "app://orders/detail?id=x"); // a bad id opens nothing
        assertNull(app.getNextStartedActivity());
        client.shouldOverrideUrlLoading(web, "app://orders/detail?id=9");
        assertEquals(OrderDetailsActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // A sid is set first to show that the login link clears it to "" as well as opening the
        // login selection screen.
        RuntimeData.getInstance().setSid("s7");
        client.shouldOverrideUrlLoading(web, "app://users/login");
        assertEquals(LoginSelectionActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals("", RuntimeData.getInstance().getSid());


        // Ordinary https links return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/x"));
    }
}
