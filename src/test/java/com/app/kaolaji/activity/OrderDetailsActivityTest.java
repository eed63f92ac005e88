/*
 * Drives the order detail screen through Robolectric against canned server replies. open serves a
 * detail reply whose common fields are fixed and whose status fields come from the caller. It
 * starts the activity with a SimpleForm that names order product 501, then pumps so the reply is
 * on screen before any assertion. The first test covers a shipped order (status 40): the masked
 * display, the logistics link and confirming receipt. The second covers an unpaid order (status
 * 20): the countdown, the pay amount and cancelling through a confirm dialog.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.app.AppTest;
import com.app.form.SimpleForm;
import com.app.model.QiRuntimeData;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Order detail and its actions (from an order row), its logistics line. */
public class OrderDetailsActivityTest extends AppTest {
    private Activity open(String order) {
        // The caller's fragment is appended last inside the order_product object, so each test
        // supplies only the fields that depend on status.
        reply("/api/order_products/detail", "{\"error\":0,\"now_at\":1500,\"order_product\":{\"id\":501,\"order_id\":88,"
                + "\"order_no\":\"NO88\",\"product_name\":\"Green tea\",\"num\":2,\"pay_amount\":\"7.00\",\"express_amount\":\"0\","
                + "\"receiver_name\":\"Li Lei\",\"mobile\":\"13812345678\"," + order + "}}");
        SimpleForm form = new SimpleForm();
        form.setOrder_product_id(501);
        // The component is named explicitly, and the form travels under the "param" extra, from
        // which the screen learns which order product to load.
        Intent intent = new Intent().setClassName("com.app.qzl", OrderDetailsActivity.class.getName()).putExtra("param", form);
        Activity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        pump();
        return detail;
    }

    @Test
    public void showsTheOrderAndConfirmingReceiptClosesIt() throws Exception {
        Activity detail = open("\"status\":40,\"status_text\":\"待收货\",\"ship_info\":{\"text\":\"Parcel left Shanghai\"}");
        assertTrue(body(request("/api/order_products/detail")).startsWith("id=501&"));
        String shown = texts(detail);
        // The mobile number must appear with its middle four digits starred, and an express amount
        // of "0" must show the free-shipping note.
        assertTrue(shown, shown.contains("138****5678\n") && shown.contains("¥7.00\n") && shown.contains("(免运费)\n")
                && shown.contains("NO88\n") && shown.contains("Green tea\n"));

        detail.findViewById(R.id.txt_logistics_info).performClick();
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsInfoActivity.class.getName(), logistics.getComponent().getClassName());
        // The logistics screen gets the same order product id, 501, in its own form.
        assertEquals(501, ((SimpleForm) logistics.getSerializableExtra("param")).getOrder_product_id());

        detail.findViewById(R.id.txt_sure_receive).performClick();
        pump();
        // Confirming receipt posts id=501 first in the body, and after the reply the screen closes
        // itself.
        assertTrue(body(request("/api/order_products/order_product_finish")).startsWith("id=501&"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unpaidOrderCountsDownAndCancelsByOrderId() throws Exception {
        Activity detail = open("\"status\":20,\"status_text\":\"待付款\",\"created_at\":1000,\"surplus_at\":900");
        // 400 s is 6 min 40 s, so only the prefix "00:06:" is checked and the seconds may tick
        // without breaking the test.
        assertTrue(texts(detail).contains("剩余00:06:")); // 1000 + 900 - 1500 = 400 s left
        assertEquals("¥7.00", ((android.widget.TextView) detail.findViewById(R.id.txt_pay_money)).getText().toString());

        // The shared flag is reset first, so the later assertTrue shows the cancel set it, not an
        // earlier test.
        QiRuntimeData.isRefreshOrder = false;
        detail.findViewById(R.id.txt_cancle_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        // Cancelling sends the parent order id 88, not the order product id 501.
        assertTrue(body(request("/api/orders/cancel")).startsWith("order_id=88&"));
        assertTrue(QiRuntimeData.isRefreshOrder);
        assertTrue(detail.isFinishing());
    }
}
