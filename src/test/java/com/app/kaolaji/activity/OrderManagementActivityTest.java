/*
 * Exercises the merchant order list, where open serves a one-row page and starts the activity. The
 * filter test picks a status in a NumberPicker dialog and then searches. It checks that the status
 * and a date range running from one month ago to today go out with page 1, and that the same
 * filters are kept when a scroll loads page 2. The second test checks that a row's look button
 * opens order details for that row's id.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;

import com.app.AppTest;
import com.app.form.SimpleForm;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderManagementActivityTest extends AppTest {
    private OrderManagementActivity open() {
        reply("/api/orders/get_merchant_customer_orders", "{\"error\":0,\"current_page\":1,\"total_page\":1,"
                + "\"merchant_customer_orders\":[{\"id\":\"77\",\"product_name\":\"Green tea\"}]}");
        OrderManagementActivity a = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        pump();
        return a;
    }

    @Test
    public void filterByStatusAndDatesAlsoOnTheNextPage() {
        OrderManagementActivity a = open();
        // The first load sends only paging and type=ticket, with no status and no dates.
        assertTrue(request("/api/orders/get_merchant_customer_orders").getPath()
                .startsWith("/api/orders/get_merchant_customer_orders?page=1&per_page=10&type=ticket&"));
        assertTrue(texts(a).contains("Green tea\n"));

        a.findViewById(R.id.txt_order_management_status).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Index 1 is the second status in the picker, which shows as "待收货" and goes out below as
        // status=40.
        first(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(texts(a).contains("待收货\n"));

        // Clearing the recorded requests makes the later lookups match only what was sent after
        // the filter changed.
        requests.clear();
        // total_page 2 tells the list that another page exists, which is what lets the scroll
        // below load page 2.
        reply("/api/orders/get_merchant_customer_orders", "{\"error\":0,\"current_page\":1,\"total_page\":2,"
                + "\"merchant_customer_orders\":[{\"id\":\"1\"},{\"id\":\"2\"},{\"id\":\"3\"}]}");
        a.findViewById(R.id.txt_order_management_post_search).performClick();
        pump();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // The expected range starts one calendar month before today and ends today, both in
        // yyyy-MM-dd form, and both are read from the clock at this point in the test.
        String filters = "&type=ticket&status=40&start_time=" + day.format(monthAgo.getTime())
                + "&end_time=" + day.format(Calendar.getInstance().getTime()) + "&";
        assertNotNull(request("/api/orders/get_merchant_customer_orders?page=1&per_page=10" + filters));
        // The rows from the new search replace the earlier list and are not appended to it.
        assertFalse(texts(a).contains("Green tea"));

        XRecyclerView list = a.findViewById(R.id.xrv_order_management); // the user scrolls to the end
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        pump();
        assertNotNull(request("/api/orders/get_merchant_customer_orders?page=2&per_page=10" + filters));
    }

    @Test
    public void lookOpensTheOrderDetails() {
        OrderManagementActivity a = open();
        a.findViewById(R.id.txt_order_management_look).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row's id comes as the JSON string "77" and arrives in the form as the int 77.
        assertEquals(77, ((SimpleForm) details.getSerializableExtra("param")).getOrder_product_id());
    }
}
