/*
 * Covers issuing a merchant coupon. The typed amount is first checked with check_merchant_coupon,
 * the coupon is then created, and the result opens MerchantCouponActivity showing the store, the
 * amount and the expiry. The issue helper types an amount, taps confirm and pumps, so each test
 * only sets replies before the call and inspects requests, dialogs or toasts afterwards. A failed
 * check stops before the create request and offers a recharge, and an amount with a leading zero
 * is refused before any request.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.app.AppTest;
import com.app.qzl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MerchantCouponEditActivityTest extends AppTest {
    /**
     * Rebuilt before every test by open, so no screen state carries from one test to the next.
     */
    private MerchantCouponEditActivity edit;

    @Before
    public void open() {
        edit = Robolectric.buildActivity(MerchantCouponEditActivity.class).setup().get();
    }

    /**
     * Replies must be set before calling this, since the pump inside delivers the responses to the
     * confirm flow.
     */
    private void issue(String amount) {
        ((EditText) edit.findViewById(R.id.et_ticket_share)).setText(amount);
        edit.findViewById(R.id.tv_merchant_ticket_confirm).performClick();
        pump();
    }

    @Test
    public void issuedCouponIsShownForSharing() throws Exception {
        reply("/api/merchant_coupons/create_merchant_coupon", "{\"error\":0,\"share_history_id\":87,"
                + "\"merchant_coupon\":{\"store_name\":\"Tea House\",\"amount\":10,\"expire_at_text\":\"2030-01-01\"}}");
        issue("10");
        // Both requests use the typed 10: the check sends it first as need_coupon, and the create
        // request sends it first as amount.
        assertTrue(body(request("/api/merchant_coupons/check_merchant_coupon")).startsWith("need_coupon=10&"));
        assertTrue(body(request("/api/merchant_coupons/create_merchant_coupon")).startsWith("amount=10&"));
        Intent next = shadowOf(edit).getNextStartedActivity();
        MerchantCouponActivity coupon = Robolectric.buildActivity(MerchantCouponActivity.class, next).setup().get();
        assertTrue(texts(coupon).contains("Tea House\n10\n(兑换券有效期至2030-01-01)\n"));
    }

    @Test
    public void tooLittlePrepaidBalanceLeadsToRecharge() {
        // An error of -1 from the check is the answer that ends the flow before anything is
        // created.
        reply("/api/merchant_coupons/check_merchant_coupon", "{\"error\":-1,\"error_reason\":\"not enough\"}");
        issue("500");
        assertNull(request("/api/merchant_coupons/create_merchant_coupon"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the shortfall dialog is what leads on to RechargeActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        assertEquals(RechargeActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountStartingWithZeroIsRefused() {
        // "05" is refused locally: the toast shows and no check request was made.
        issue("05");
        assertEquals("请输入正确的兑换金额!", ShadowToast.getTextOfLatestToast());
        assertNull(request("/api/merchant_coupons/check_merchant_coupon"));
    }
}
