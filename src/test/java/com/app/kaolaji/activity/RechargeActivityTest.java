/*
 * Covers recharge and the history screen, both reached from the store screen. Before each test a
 * merchant with store status 1 is saved, the store index is served, and a fresh
 * ConvertStoreActivity is kept in store. The recharge test checks the limits shown, stepping by
 * the multiple from the minimum, and the buy request that leads to the payment page. The history
 * test checks how each balance change is listed.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.AppTest;
import com.app.activity.WebActivityOriginal;
import com.app.controller.api.RemoteApi;
import com.app.model.form.WebForm;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends AppTest {
    /**
     * Rebuilt before every test by openStore, so no screen state is carried from one test to the
     * next.
     */
    private ConvertStoreActivity store;

    @Before
    public void openStore() {
        UserSimpleP merchant = new UserSimpleP();
        merchant.setStore_status(1);
        RemoteApi.getInstance().saveUser(merchant);
        reply("/api/merchants/index", "{\"error\":0}");
        store = Robolectric.buildActivity(ConvertStoreActivity.class).setup().get();
        pump();
    }

    @Test
    public void rechargeStepsFromTheMinimumAndOpensPaymentForTheNewOrder() throws Exception {
        // The minimum recharge is 100, the step is 50, and 500 is the balance threshold named in
        // the notice.
        reply("/api/orders/prepaid_balance_limit", "{\"error\":0,\"prepaid_balance_min_limit\":500,"
                + "\"prepaid_balance_min_recharge\":100,\"prepaid_balance_mul_recharge\":50}");
        reply("/api/orders/prepaid_balance_buy", "{\"error\":0,\"order_id\":77}");
        store.findViewById(R.id.tv_charge).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        pump();
        String shown = texts(recharge);
        assertTrue(shown, shown.contains("100\n") && shown.contains("预存款不足500元") && shown.contains("必须是50倍数"));
        tap(recharge, R.id.iv_recharge_minus);
        // The amount starts at the minimum of 100, so minus is refused with a toast and the amount
        // stays 100.
        assertEquals("不能再小啦", ShadowToast.getTextOfLatestToast());
        tap(recharge, R.id.iv_recharge_plus);
        tap(recharge, R.id.iv_recharge_plus);
        tap(recharge, R.id.iv_recharge_minus);
        // From 100 the taps go to 150, then 200, then back to 150.
        assertTrue(texts(recharge).contains("150\n"));

        tap(recharge, R.id.tv_confirm);
        pump();
        // The confirmed amount of 150 is sent with the recharge type.
        assertTrue(body(request("/api/orders/prepaid_balance_buy")).startsWith("amount=150&prepaid_balance_type=recharge&"));
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WebActivityOriginal.class.getName(), pay.getComponent().getClassName());
        // The payment page is a web screen whose URL ends with the order id from the buy reply,
        // 77.
        assertTrue(((WebForm) pay.getSerializableExtra("param")).getUrl().endsWith("/m/payments/index?order_id=77"));
    }

    /** A tap, then a frame: the screen takes one tap a frame. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsEachChange() {
        reply("/api/prepaid_balance_histories/index", "{\"error\":0,\"prepaid_balance_histories\":["
                + "{\"order_id\":77,\"amount\":150,\"created_at_text\":\"05-01\"},{\"order_id\":78,\"amount\":-20}]}");
        store.findViewById(R.id.btn_top_right).performClick(); // "明细"
        RechargeDetailActivity history = Robolectric.buildActivity(RechargeDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        pump();
        String shown = texts(history);
        // Amounts are shown as decimals with a sign, so 150 becomes "+150.0" and -20 becomes
        // "-20.0". The second entry has no created_at_text, and its line begins at the order id.
        assertTrue(shown, shown.contains("05-01\n77\n+150.0\n") && shown.contains("78\n-20.0\n"));
    }
}
