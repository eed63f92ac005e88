/*
 * Test of the withdrawal history list, opened through the withdrawal form's record button as a
 * user would. The first page shows the total withdrawn and twenty rows. Scrolling to the last row
 * must load page 2 and append its one row.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.app.AppTest;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class WithdrawRecordActivityTest extends AppTest {
    private static final String INDEX = "/api/withdraw_histories/index";

    @Test
    public void recordsOpenFromWithdrawShowTotalAndLoadTheNextPageAtTheEnd() {
        // The withdrawal form built first loads these, so empty replies are enough.
        reply("/api/withdraw_histories/instructions", "{\"error\":0,\"instructions\":[]}");
        reply("/api/banks/index", "{\"error\":0,\"banks\":[]}");
        StringBuilder rows = new StringBuilder();
        // Twenty rows with amounts 1.00 to 20.00; the comma goes before every row but the first,
        // so the JSON array stays valid.
        for (int i = 1; i <= 20; i++) rows.append(i > 1 ? "," : "").append("{\"amount\":\"").append(i).append(".00\",\"status_text\":\"Paid\"}");
        // Replies are keyed by the page query, so page 1 and page 2 get different answers.
        reply(INDEX + "?page=1&", "{\"error\":0,\"current_page\":1,\"total_page\":2,\"withdraw_amount\":\"300.00\",\"withdraw_histories\":[" + rows + "]}");
        reply(INDEX + "?page=2&", "{\"error\":0,\"current_page\":2,\"total_page\":2,\"withdraw_histories\":[{\"amount\":\"99.00\"}]}");
        WithdrawApplyActivity apply = Robolectric.buildActivity(WithdrawApplyActivity.class).setup().get();
        pump();
        apply.findViewById(R.id.txt_withdrawal_record).performClick();
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        pump();
        String shown = texts(records);
        assertTrue(shown, shown.contains("￥300.00\n") && shown.contains("￥1.00\nPaid\n"));

        RecyclerView list = records.findViewById(R.id.xrecy_view_subsidy);
        list.smoothScrollToPosition(19); // the user scrolls to the end
        // The smooth scroll runs on the main looper; advancing it two seconds lets the scroll
        // finish and the end-of-list load start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pump();
        assertNotNull(request(INDEX + "?page=2&"));
        // Twenty rows from page 1 plus one from page 2.
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
