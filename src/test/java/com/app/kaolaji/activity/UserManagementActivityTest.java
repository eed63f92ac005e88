/*
 * Robolectric tests for the customer management list, its phone and expiry filters, its paging,
 * and the customer details page with that customer's orders. open() answers the first customers
 * request with page 1 of 2 and builds the activity, so each test starts from a loaded list.
 * Filters set on the screen are sent when search is tapped, and the tests read them back from the
 * query of each recorded request.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.AppTest;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class UserManagementActivityTest extends AppTest {
    /**
     * Three customers, of which only the first has a nickname and mobile. total_customer_count is
     * a string and is shown as given.
     */
    private static final String PAGE_ONE_OF_TWO = "{\"error\":0,\"current_page\":1,\"total_page\":2,\"total_customer_count\":\"12\","
            + "\"customers\":[{\"customer_id\":\"21\",\"nickname\":\"Ann\",\"mobile\":\"13800000000\"},{\"customer_id\":\"22\"},{\"customer_id\":\"23\"}]}";

    private UserManagementActivity open() {
        reply("/api/users/get_customers", PAGE_ONE_OF_TWO);
        UserManagementActivity a = Robolectric.buildActivity(UserManagementActivity.class).setup().get();
        pump();
        return a;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void filterByPhoneAndExpiryAlsoOnTheNextPageUntilTheBoxIsCleared() {
        UserManagementActivity a = open();
        // The unfiltered first load puts no mobile or near_expire_days before versionCode.
        assertNotNull(request("/api/users/get_customers?page=1&per_page=10&versionCode"));
        assertTrue(texts(a).contains("昵称：Ann\n") && texts(a).contains("13800000000\n"));
        assertEquals("12", ((TextView) a.findViewById(R.id.txt_num)).getText().toString());

        ((TextView) a.findViewById(R.id.txt_user_management_phone)).setText("138");
        a.findViewById(R.id.txt_user_management_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 2 is sent as near_expire_days=15, as the request below shows.
        first(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        pump();
        a.findViewById(R.id.txt_user_management_search).performClick();
        pump();
        assertNotNull(request("/api/users/get_customers?page=1&per_page=10&mobile=138&near_expire_days=15&"));

        XRecyclerView list = a.findViewById(R.id.xrv_user_management); // the user scrolls to the end
        // scrollBy jumps to the bottom at once, and onScrollStateChanged(IDLE) is called directly
        // so the list acts on the stopped scroll and asks for the next page.
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        pump();
        // Page 2 keeps both filters from the last search.
        assertNotNull(request("/api/users/get_customers?page=2&per_page=10&mobile=138&near_expire_days=15&"));

        ((TextView) a.findViewById(R.id.txt_user_management_phone)).setText("");
        a.findViewById(R.id.txt_user_management_search).performClick();
        pump();
        // An empty phone box drops mobile, while the expiry filter stays at 15 days.
        assertNotNull(request("/api/users/get_customers?page=1&per_page=10&near_expire_days=15&"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSearchThatFindsNoCustomerEmptiesTheList() {
        UserManagementActivity a = open();
        // This reply has no customers array at all and a count of 0.
        reply("/api/users/get_customers", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"total_customer_count\":\"0\"}");
        ((TextView) a.findViewById(R.id.txt_user_management_phone)).setText("139");
        a.findViewById(R.id.txt_user_management_search).performClick();
        pump();
        assertFalse(texts(a).contains("昵称：Ann"));
        // The old Ann row is gone, and txt_no_user is shown instead.
        assertTrue(a.findViewById(R.id.txt_no_user).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCustomersDetailsShowItsOrdersAlsoAfterARefresh() {
        UserManagementActivity a = open();
        // findViewById returns the first details button, which belongs to customer 21.
        a.findViewById(R.id.txt_user_management_details).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();

        reply("/api/users/get_customer_detail", "{\"error\":0,\"customer_detail\":{\"nickname\":\"Ann\",\"mobile\":\"13800000000\","
                + "\"remaining_amount\":\"30.00\",\"expire_at_text\":\"2030-01-01\"}}");
        reply("/api/orders/get_merchant_customer_orders", "{\"error\":0,\"current_page\":1,\"total_page\":1,"
                + "\"merchant_customer_orders\":[{\"id\":\"77\",\"product_name\":\"Green tea\"}]}");
        UserManagementDetailsActivity d = Robolectric.buildActivity(UserManagementDetailsActivity.class, details).setup().get();
        pump();
        assertNotNull(request("/api/users/get_customer_detail?customer_id=21&"));
        // Orders are requested as type ticket, page 1, for the same customer.
        assertNotNull(request("/api/orders/get_merchant_customer_orders?page=1&per_page=10&type=ticket&customer_id=21"));
        assertTrue(texts(d).contains("Ann\n13800000000\n"));
        assertTrue(texts(d).contains("30.00\n2030-01-01\n"));
        assertTrue(texts(d).contains("Green tea\n"));

        // Clearing the first load's requests lets the check after the pull see only the new orders
        // request.
        requests.clear();
        reply("/api/orders/get_merchant_customer_orders", "{\"error\":0,\"current_page\":1,\"total_page\":1}"); // no orders now
        ((XRecyclerView) d.findViewById(R.id.xrv_user_management_details)).refresh(); // the user pulls the list down
        pump();
        assertNotNull(request("/api/orders/get_merchant_customer_orders?page=1&per_page=10&type=ticket&customer_id=21"));
        // The refreshed reply removes Green tea instead of keeping the old rows.
        assertFalse(texts(d).contains("Green tea"));
    }
}
