/*
 * Exercises the remote API client against the mock server: request headers and form fields, paged
 * list parsing, error replies, and a failed connection. Each test queues canned replies with
 * reply() and calls an ApiController method with a record() callback that appends results to got.
 * It then pump()s so the asynchronous call completes before the requests are read back with
 * request() and body(). The x-sid header carries whatever token the main controller stored last,
 * so the sign-in callback's setToken changes what the next call sends.
 */
package com.app.controller.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.app.AppTest;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.activity.MarketingToolActivity;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.OrderIndexP;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class RemoteApiTest extends AppTest {
    /**
     * Shared client from the hub; every call in these tests goes through it.
     */
    private final ApiController api = ControllerHub.getDataManager();
    /**
     * Results in arrival order; a null entry means the call failed with no reply.
     */
    private final List<Object> got = new ArrayList<>();

    /** A callback that keeps what it is given. */
    private <T> DataCallback<T> record() {
        return new DataCallback<T>() {
            @Override
            public void dataCallback(T obj) {
                got.add(obj);
            }
        };
    }

    @Test
    public void requestsCarryCommonHeadersFieldsAndTheSidStoredAtSignIn() throws Exception {
        // The reply's sid is what the sign-in callback below stores.
        reply("/api/users/password_login", "{\"error\":0,\"sid\":\"s42\"}");
        // as LoginPresenter does: sign in, then store the sid through the main controller
        api.passwordLogin("13800000000", "pw", new DataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                ControllerHub.getMainController().setToken(p.getSid());
            }
        });
        // Pumping here lets the login reply arrive and its callback run, so the nav request that
        // follows already carries s42.
        pump();
        api.fetchOrderNav(record());
        pump();

        AppConfig conf = RuntimeData.getInstance().getAppConfig();
        RecordedRequest login = request("/api/users/password_login");
        // The login goes out before any sid is stored, so its x-sid is empty.
        assertEquals("", login.getHeader("x-sid"));
        String body = body(login);
        assertTrue(body, body.contains("mobile=13800000000") && body.contains("password=pw"));
        // Platform and code are sent as body fields on the login, and as x-platform and x-code
        // headers on the nav call.
        assertTrue(body, body.contains("platform=android") && body.contains("code=" + conf.xCode));
        RecordedRequest nav = request("/api/order_products/get_nav");
        assertEquals("s42", nav.getHeader("x-sid"));
        assertEquals(conf.xCode, nav.getHeader("x-code"));
        assertEquals("android", nav.getHeader("x-platform"));
        assertEquals(conf.api_version, nav.getHeader("x-api-version"));
    }

    @Test
    public void listReplyIsParsedAndTheNextCallAsksForTheNextPage() {
        reply("/api/order_products", "{\"error\":0,\"current_page\":1,\"total_page\":2,"
                + "\"order_products\":[{\"id\":7,\"order_no\":\"N7\",\"product_name\":\"Tea\"}]}");
        // A null previous reply asks for page 1.
        api.listOrders(2, null, record());
        pump();
        OrderIndexP first = (OrderIndexP) got.get(0);
        assertEquals(1, first.getCurrent_page());
        assertEquals("N7", first.getOrder_products().get(0).getOrder_no());
        assertEquals("Tea", first.getOrder_products().get(0).getProduct_name());

        // With the previous reply at current_page 1 of total_page 2, the next call asks for page
        // 2. After current_page is set to 2, the last page, the following call starts over at page
        // 1.
        api.listOrders(2, first, record());
        pump();
        first.setCurrent_page(2);
        api.listOrders(2, first, record());
        pump();
        List<String> paths = new ArrayList<>(); // a push report of an earlier test may come in between
        // Only order list requests are kept, in the order they were sent.
        for (RecordedRequest r : requests) if (r.getPath().startsWith("/api/order_products")) paths.add(r.getPath());
        // The first page request also carries per_page=10.
        assertTrue(paths.get(0).startsWith("/api/order_products?status=2&page=1&per_page=10&"));
        assertTrue(paths.get(1).startsWith("/api/order_products?status=2&page=2&"));
        assertTrue(paths.get(2).startsWith("/api/order_products?status=2&page=1&"));
    }

    @Test
    public void errorReplyReachesTheCallerWithItsReason() {
        // An error reply still reaches the callback as a parsed object with its code and reason,
        // not as null.
        reply("/api/orders/cancel", "{\"error\":-1,\"error_reason\":\"Order already shipped\"}");
        api.cancelOrder(3, record());
        pump();
        GeneralResultP p = (GeneralResultP) got.get(0);
        assertEquals(-1, p.getError());
        assertEquals("Order already shipped", p.getError_reason());
    }

    @Test
    public void failedConnectionGivesNullAndTheUserSeesTheFailure() throws Exception {
        // With the server down, every call fails at the connection.
        server.shutdown();
        api.passwordLogin("13800000000", "pw", record());
        pump();
        assertEquals(1, got.size());
        // The callback runs exactly once, with null.
        assertNull(got.get(0));

        // A screen that loads on start shows the error_request_fail toast when a network is
        // present but the server cannot be reached.
        Robolectric.buildActivity(MarketingToolActivity.class).setup();
        pump();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.error_request_fail), ShadowToast.getTextOfLatestToast());

        // without a network the user is offered the network settings instead
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network info, the same screen opens the net_unable dialog instead.
        Robolectric.buildActivity(MarketingToolActivity.class).setup();
        pump();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.net_unable), shadowOf(dialog).getMessage().toString());
    }
}
