/*
 * Opens the logistics screen directly with an order product id and a canned shipping reply. It
 * checks the status, the carrier, the shortened tracking number and the list of events. It also
 * checks that the copy button puts the full number on the clipboard and confirms with a toast.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.AppTest;
import com.app.form.SimpleForm;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Logistics of an ordered product. */
public class LogisticsInfoActivityTest extends AppTest {
    @Test
    public void showsTheEventsAndCopiesTheWholeNumber() throws Exception {
        reply("/api/order_products/ship_info", "{\"error\":0,\"order_product\":{\"express_company_name\":\"SF Express\","
                + "\"express_no\":\"SF1234567890123456789X\",\"ship_status_text\":\"已发货\"},"
                + "\"ship_info\":[{\"text\":\"Arrived in Beijing\",\"time\":\"2024-05-02 10:00\"},{\"text\":\"Left Shanghai\",\"time\":\"2024-05-01 09:00\"}]}");
        SimpleForm form = new SimpleForm();
        form.setOrder_product_id(501); // as MainController.openLogistics passes it
        Intent intent = new Intent().setClassName("com.app.qzl", LogisticsInfoActivity.class.getName()).putExtra("param", form);
        Activity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        pump();
        // The order product id 501 is sent in the request body under the name id.
        assertTrue(body(request("/api/order_products/ship_info")).startsWith("id=501&"));
        String shown = texts(logistics);
        // The 22-character tracking number is shown as its first 14 characters followed by three
        // dots, while the copy below must give back all 22.
        assertTrue(shown, shown.contains("已发货\n") && shown.contains("SF Express\n") && shown.contains("SF123456789012...\n")
                && shown.contains("Arrived in Beijing\n"));
        // The two events in the reply must give exactly two rows.
        assertEquals(2, ((RecyclerView) logistics.findViewById(com.app.qzl.R.id.recy_view)).getAdapter().getItemCount());

        // The copy uses the full number from the reply, not the shortened text on screen.
        logistics.findViewById(com.app.qzl.R.id.txt_copy_order_no).performClick();
        ClipboardManager clip = (ClipboardManager) logistics.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890123456789X", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }
}
