/*
 * Opens NewMyWalletActivity from the user centre's wallet entry and checks the balance figures and
 * two history lists, which are fetched by type, balance and commission. Switching to the pending
 * list replaces the rows with commission entries. Switching back shows the balance rows again
 * without a new request, so the first list is kept once it has loaded.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h1200dp") // the header and the rows on one screen
public class NewMyWalletActivityTest extends UserCenterTest {
    /**
     * Both lists come from this one path and are told apart by the type query.
     */
    private static final String LIST = "/api/balance_change_histories/get_balance_list_by_type";

    @Test
    public void walletFromUserCenterShowsFiguresAndBothLists() {
        reply("/api/balance_change_histories/get_balance", "{\"error\":0,\"balance\":\"12.50\","
                + "\"balance_withdraw\":\"3.00\",\"commission_balance\":\"4.00\",\"total_balance\":\"19.50\"}");
        reply(LIST + "?page=1&per_page=10&type=balance", "{\"error\":0,\"commission\":[{\"fee_type\":\"1\","
                + "\"source_user\":\"Bob\",\"source_user_level\":\"Gold\",\"amount\":\"5.00\",\"product_name\":\"Tea\"}]}");
        reply(LIST + "?page=1&per_page=10&type=commission", "{\"error\":0,\"commission\":[{\"type\":\"5\","
                + "\"is_check\":\"1\",\"source_user\":\"Cat\",\"amount\":\"8.00\"}]}");
        // The user center screen comes from the userCenter helper of UserCenterTest.
        MainActivity main = userCenter();
        main.findViewById(R.id.rl_my_wallet).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        NewMyWalletActivity wallet = Robolectric.buildActivity(NewMyWalletActivity.class, next).setup().get();
        pump();
        String shown = texts(wallet);
        assertTrue(shown, shown.contains("12.50\n") && shown.contains("19.50\n"));
        // A balance row shows the buyer with the level in brackets, and the amount earned.
        assertTrue(shown, shown.contains("购买者：Bob(Gold)\n") && shown.contains("赚5.00元\n"));

        wallet.findViewById(R.id.linear_head_wallet_wait_list).performClick();
        pump();
        shown = texts(wallet);
        // The commission row shows buyer Cat and the note about a rebate for upgrading within 24
        // hours.
        assertTrue(shown, shown.contains("购买者：Cat\n") && shown.contains("24小时内升级可得返利\n"));
        assertFalse(shown, shown.contains("Bob") || shown.contains("Tea")); // the row shows its own product

        requests.clear();
        wallet.findViewById(R.id.linear_head_wallet_can_list).performClick(); // shown again from the cache
        pump();
        assertTrue(texts(wallet).contains("Bob"));
        assertNull(request(LIST));
    }
}
