/*
 * Tests MyWalletActivity. Fee types load first, and the first one, index 3, filters the balance
 * history. Scrolling to the end loads page 2, and searching by order number replaces the rows.
 * Each reply is given for a full query, spelling out the order of the parameters and the trailing
 * ampersand.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.AppTest;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The older wallet screen: balance history filtered by fee type, order number and buyer. */
public class MyWalletActivityTest extends AppTest {
    private static final String INDEX = "/api/balance_change_histories/index";

    @Test
    public void firstFeeTypeIsSearchedThenPagedAndFiltered() {
        reply("/api/balance_change_histories/fee_types", "{\"error\":0,\"fee_types\":[{\"index\":3,\"text\":\"Sales\"},{\"index\":4,\"text\":\"Refund\"}]}");
        StringBuilder rows = new StringBuilder();
        // Builds ten comma-separated rows, "Row 1" to "Row 10".
        for (int i = 1; i <= 10; i++) rows.append(i > 1 ? "," : "").append("{\"remark\":\"Row ").append(i).append("\"}");
        reply(INDEX + "?page=1&per_page=20&fee_type=3&", "{\"error\":0,\"current_page\":1,\"total_page\":2,\"balance_histories\":[" + rows + "]}");
        reply(INDEX + "?page=2&per_page=20&fee_type=3&", "{\"error\":0,\"current_page\":2,\"total_page\":2,\"balance_histories\":[{\"remark\":\"Row 11\"}]}");
        reply(INDEX + "?page=1&per_page=20&order_id=A9&fee_type=3&", "{\"error\":0,\"balance_histories\":[{\"remark\":\"Order A9\"}]}");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        pump();
        assertTrue(texts(wallet).contains("Sales\n"));
        assertTrue(texts(wallet).contains("Row 1\n"));

        RecyclerView list = wallet.findViewById(R.id.xrecy_view_subsidy);
        list.smoothScrollToPosition(9); // the user scrolls to the end
        // Idling the main looper lets the smooth scroll finish, so the list reaches its end and
        // asks for page 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pump();
        // The 10 rows of page 1 plus 1 row of page 2 make 11.
        assertEquals(11, list.getAdapter().getItemCount());

        ((EditText) wallet.findViewById(R.id.edt_order_no)).setText("A9");
        wallet.findViewById(R.id.tv_search).performClick();
        pump();
        // The search starts again at page 1 with order_id ahead of fee_type, and only the one
        // match is shown.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(wallet).contains("Order A9\n"));
    }
}
