/*
 * Exercises the order list opened on a status tab. Tab names come from get_nav, the pager selects
 * the tab that matches the SimpleForm status, and that tab loads its orders ten per page, loading
 * more when the user pulls up. Row buttons cancel an order after a confirm dialog, open the
 * payment page in WebActivityOriginal, or dial the service number. QiRuntimeData.isRefreshOrder
 * makes the shown tab reload once on resume. The helpers open the screen with both replies ready,
 * and find the tab whose adapter has rows, laying it out at a fixed size so its rows exist.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.AppTest;
import com.app.activity.WebActivityOriginal;
import com.app.form.SimpleForm;
import com.app.model.QiRuntimeData;
import com.app.model.form.WebForm;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My orders by status, order actions from the list, going to pay an unpaid order. */
public class MyOrderActivityTest extends AppTest {
    /**
     * In this unpaid order the row id 501 differs from order_id 88, and cancel and pay are
     * expected to use 88.
     */
    private static final String UNPAID = "{\"id\":501,\"order_id\":88,\"order_no\":\"NO88\",\"product_name\":\"Green tea\","
            + "\"num\":2,\"pay_amount\":\"7.00\",\"express_amount\":\"0\",\"status\":20,\"status_text\":\"待付款\"}";
    private static final String ONE_UNPAID = "{\"error\":0,\"current_page\":1,\"total_page\":1,\"order_products\":[" + UNPAID + "]}";

    /** Opens the order list on the unpaid tab as the account page does, with tabs from the backend. */
    private ActivityController<MyOrderActivity> openUnpaid(String orders) {
        return openTab(20, orders);
    }

    /**
     * Statuses 0, 20, 30 and 40 are pager positions 0 to 3, so status 20 opens on position 1.
     */
    private ActivityController<MyOrderActivity> openTab(int status, String orders) {
        reply("/api/order_products/get_nav", "{\"error\":0,\"order_nav\":[{\"status\":0,\"name\":\"全部\"},"
                + "{\"status\":20,\"name\":\"待付款\"},{\"status\":30,\"name\":\"待发货\"},{\"status\":40,\"name\":\"待收货\"}]}");
        reply("/api/order_products?status=" + status, orders);
        Intent open = new Intent().setClassName("com.app.qzl", MyOrderActivity.class.getName())
                .putExtra("param", new SimpleForm(status));
        ActivityController<MyOrderActivity> list = Robolectric.buildActivity(MyOrderActivity.class, open).setup();
        pump(); // the tabs, then the tab's list
        pump();
        return list;
    }

    /**
     * The last pager child that has rows is taken. findViewHolderForAdapterPosition finds nothing
     * until the RecyclerView is measured and laid out, hence the 1080 by 1920 pass.
     */
    private static View row(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        RecyclerView rv = null;
        for (int c = 0; c < pager.getChildCount(); c++) { // the tab shown is the one that loaded
            RecyclerView tab = pager.getChildAt(c).findViewById(R.id.xrecy_view);
            if (tab.getAdapter().getItemCount() > 0) rv = tab;
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void opensOnTheAskedTabAndPagesOnPullUp() {
        // Ten copies fill page 1 of two pages.
        String page = String.join(",", java.util.Collections.nCopies(10, UNPAID));
        Activity list = openUnpaid("{\"error\":0,\"current_page\":1,\"total_page\":2,\"order_products\":[" + page + "]}").get();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        assertNotNull(request("/api/order_products?status=20&page=1&per_page=10"));
        assertTrue(texts(list).contains("订单号：NO88\n"));

        reply("/api/order_products?status=20", "{\"error\":0,\"current_page\":2,\"total_page\":2,\"order_products\":["
                + UNPAID + "]}");
        RecyclerView rv = (RecyclerView) row(list, 0).getParent();
        // Scrolling far past the end and then reporting the idle state is what makes the list ask
        // for the next page.
        rv.scrollBy(0, 100000); // pull up at the end of the list
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        pump();
        assertNotNull(request("/api/order_products?status=20&page=2&per_page=10"));
        // The 10 rows of page 1 plus 1 row of page 2 make 11, so the second page is added rather
        // than replacing the first.
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void cancellingAnUnpaidOrderAsksFirstThenReloads() throws Exception {
        Activity list = openUnpaid(ONE_UNPAID).get();
        row(list, 0).findViewById(R.id.txt_order_canceled).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reload after cancelling returns no orders, so the empty state with its go-shopping
        // button must show.
        reply("/api/order_products?status=20", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"order_products\":[]}");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        // cancel sends order_id 88, not the row id 501.
        assertTrue(body(request("/api/orders/cancel")).startsWith("order_id=88&"));
        assertTrue(list.findViewById(R.id.btn_go_shop).isShown());
    }

    @Test
    public void payNowOpensThePaymentPageOfThatOrder() {
        Activity list = openUnpaid(ONE_UNPAID).get();
        row(list, 0).findViewById(R.id.txt_order_wait_pay).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivityOriginal.class.getName(), pay.getComponent().getClassName());
        // The payment URL is the test server's base with the order's order_id as the query.
        assertEquals(server.url("/m/payments/index?order_id=88").toString(), ((WebForm) pay.getSerializableExtra("param")).getUrl());
    }

    @Test
    public void anOrderChangedElsewhereReloadsTheShownTabOnReturn() {
        QiRuntimeData.isRefreshOrder = true; // an order was cancelled on its detail screen before
        ActivityController<MyOrderActivity> list = openUnpaid(ONE_UNPAID);
        assertTrue(texts(list.get()).contains("订单号：NO88\n"));
        requests.clear();
        // The first resume reloads page 1 of status 20 and clears the flag.
        list.pause().resume();
        pump();
        assertNotNull(request("/api/order_products?status=20&page=1"));
        assertFalse(QiRuntimeData.isRefreshOrder);

        requests.clear();
        list.pause().resume();
        pump();
        // With the flag cleared, a second resume makes no order request.
        assertNull(request("/api/order_products"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void remindingAnUnsentOrderDialsTheServiceOnOneTap() {
        QiRuntimeData.getInstance().setBootStrap(null); // not loaded yet
        reply("/api/bootstrap/index", "{\"error\":0,\"service_phone\":\"400-800\"}");
        // The same order is given status 30 and loaded on the status 30 tab.
        String unsent = UNPAID.replace("\"status\":20", "\"status\":30");
        Activity list = openTab(30, "{\"error\":0,\"current_page\":1,\"total_page\":1,\"order_products\":["
                + unsent + "," + unsent + "]}").get();
        row(list, 1).findViewById(R.id.txt_order_send).performClick();
        pump();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the bootstrap fetched on that tap and is dialled without a second
        // tap.
        assertEquals("tel:400-800", dial.getDataString());
    }
}
