/*
 * Covers the merchant store dashboard. A saved user supplies the store name and discount interval,
 * and the merchants index reply supplies the default score rate and the allowed discount bounds.
 * The discount editor is started for a result, checks its fields locally, posts the update and
 * finishes. Once that result is fed back, the dashboard redraws with the edited values. A last
 * test checks that opening the mini program without WeChat installed ends in a toast.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConvertStoreActivityTest extends AppTest {
    private ConvertStoreActivity store;

    /**
     * Runs before each test. The user is saved before the activity is built, so the dashboard has
     * a store name and interval to show at setup.
     */
    @Before
    public void openDashboard() {
        UserSimpleP user = new UserSimpleP();
        user.setStore_status(1);
        user.setStore_name("Tea House");
        user.setMin_discount("7.0");
        user.setMax_discount("9.0");
        user.setStore_discount_interval("7.0~9.0");
        RemoteApi.getInstance().saveUser(user);
        reply("/api/merchants/index", "{\"error\":0,\"score_rate\":\"8.5\",\"discount\":{\"min_discount\":5,\"max_discount\":9.5}}");
        store = Robolectric.buildActivity(ConvertStoreActivity.class).setup().get();
        pump();
    }

    @Test
    public void editedDiscountShowsOnTheDashboard() throws Exception {
        assertTrue(texts(store).contains("Tea House\n7.0~9.0折\n"));
        assertTrue(texts(store).contains("* 默认折扣为8.5折"));

        store.findViewById(R.id.tv_edit_discount).performClick();
        pump();
        Intent edit = shadowOf(store).getNextStartedActivityForResult().intent;
        DisCountEditActivity form = Robolectric.buildActivity(DisCountEditActivity.class, edit).setup().get();
        // The editor shows the bounds 5 and 9.5 from the merchants index reply, not the user's own
        // 7.0 and 9.0.
        assertTrue(texts(form).contains("5.0～9.5"));
        reply("/api/merchants/update", "{\"error\":0,\"error_reason\":\"Saved\"}");
        ((EditText) form.findViewById(R.id.et_goods_name)).setText("Tea Garden");
        ((EditText) form.findViewById(R.id.et_discount_min)).setText("6");
        form.findViewById(R.id.tv_confirm).performClick();
        pump();
        // Only the minimum was typed, so the maximum 9.0 comes from the saved user. Both are sent
        // with one decimal, which turns 6 into 6.0, and the space in the name is percent-encoded.
        assertTrue(body(request("/api/merchants/update")).startsWith("store_name=Tea%20Garden&min_discount=6.0&max_discount=9.0&"));
        assertTrue(form.isFinishing());

        // The result's data is null, so the dashboard must take the new name and interval from
        // somewhere other than the result intent.
        shadowOf(store).receiveResult(edit, shadowOf(form).getResultCode(), null);
        assertTrue(texts(store).contains("Tea Garden\n6.0~9.0折\n"));
    }

    @Test
    public void aStoreNameOverTwentyUnitsOrADiscountThatIsNoNumberIsRefused() {
        store.findViewById(R.id.tv_edit_discount).performClick();
        pump();
        Intent edit = shadowOf(store).getNextStartedActivityForResult().intent;
        DisCountEditActivity form = Robolectric.buildActivity(DisCountEditActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.et_goods_name)).setText("茶茶茶茶茶茶茶茶茶茶a"); // 21 units
        // Twenty-one units exceed the limit of twenty, so the name check refuses before anything
        // is sent.
        form.findViewById(R.id.tv_confirm).performClick();
        pump();
        assertEquals("商城名称不得超过20个字符", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_goods_name)).setText("Tea Garden");
        ((EditText) form.findViewById(R.id.et_discount_min)).setText(".");
        form.findViewById(R.id.tv_confirm).performClick();
        // A lone dot is no number, so the interval check refuses it without a request, and no pump
        // is needed.
        assertEquals("折扣区间格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(request("/api/merchants/update"));
    }

    @Test
    public void miniProgramNeedsWeChat() {
        store.findViewById(R.id.tv_open_convert_store).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // No WeChat app is installed under Robolectric, so confirming the dialog ends at the
        // install hint.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        assertEquals("请先安装微信App", ShadowToast.getTextOfLatestToast());
    }
}
