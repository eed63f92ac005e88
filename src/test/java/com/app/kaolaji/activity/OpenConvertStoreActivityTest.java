/*
 * Tests opening an exchange store. Once a user is saved, merchants/index supplies the tips and the
 * allowed discount range, shown as min～max. Confirm checks the name and the range before posting
 * open_store, then finishes and opens ConvertStoreActivity. The fill helper types all three
 * fields, taps confirm and pumps. The typed 7.125 goes out with two decimals and 9 with one, and
 * every refusal stops before a request is made.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OpenConvertStoreActivityTest extends AppTest {
    private OpenConvertStoreActivity open() {
        // A saved user is in place before the screen is built.
        RemoteApi.getInstance().saveUser(new UserSimpleP());
        reply("/api/merchants/index", "{\"error\":0,\"tip\":[\"Open a store\",\"Rule one\"],"
                + "\"discount\":{\"min_discount\":5,\"max_discount\":9.5}}");
        OpenConvertStoreActivity a = Robolectric.buildActivity(OpenConvertStoreActivity.class).setup().get();
        pump();
        return a;
    }

    private void fill(OpenConvertStoreActivity a, String name, String min, String max) {
        ((EditText) a.findViewById(R.id.et_goods_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_discount_min)).setText(min);
        ((EditText) a.findViewById(R.id.et_discount_max)).setText(max);
        a.findViewById(R.id.tv_confirm).performClick();
        pump();
    }

    @Test
    public void openingAStoreLeadsToItsDashboard() throws Exception {
        OpenConvertStoreActivity a = open();
        assertTrue(texts(a).contains("Open a store\n"));
        assertTrue(texts(a).contains("5.0～9.5"));

        reply("/api/merchants/open_store", "{\"error\":0,\"error_reason\":\"Opened\"}");
        fill(a, "Tea House", "7.125", "9");
        String sent = body(request("/api/merchants/open_store"));
        // 7.125 is sent as 7.13 and 9 as 9.0, and the space in the store name is percent-encoded
        // as %20.
        assertTrue(sent.startsWith("store_name=Tea%20House&min_discount=7.13&max_discount=9.0&"));
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        ConvertStoreActivity store = Robolectric.buildActivity(ConvertStoreActivity.class, next).setup().get();
        pump();
        // The store dashboard shows the same rounded range, followed by 折.
        assertTrue(texts(store).contains("Tea House\n7.13~9.0折\n"));
    }

    @Test
    public void aRangeOutOfOrderBeyondTenOrNoNumberIsRefused() {
        OpenConvertStoreActivity a = open();
        // Three refusals in turn, each with its own toast: 9 above 8 is out of order, 11 is beyond
        // 10, and "." is no number.
        fill(a, "Tea House", "9", "8");
        assertEquals("折扣区间前位数值应小于等于后位数值", ShadowToast.getTextOfLatestToast());
        fill(a, "Tea House", "8", "11");
        assertEquals("折扣区间超出0~10，请重新输入！", ShadowToast.getTextOfLatestToast());
        fill(a, "Tea House", ".", "8");
        assertEquals("折扣区间格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(request("/api/merchants/open_store"));
        // No open_store request was sent and the screen stays open after the refusals.
        assertFalse(a.isFinishing());
    }
}
