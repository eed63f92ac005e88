/*
 * Tests the merchant goods manager, whose pager holds one list fragment per shelf status: 1 for
 * goods on sale and 0 for goods waiting to go up. Each fragment loads its list from an index reply
 * keyed by that status. Helpers find a tab's view by the status in the fragment's arguments,
 * confirm the latest dialog, and run the batch take-off-shelf flow. The tests check that goods
 * move between tabs, that a new visit loads afresh, and that an edited score is priced against the
 * user's discount interval before it is saved.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GoodsManageActivityTest extends AppTest {
    /**
     * Held as a controller rather than the activity, so a test can drive the lifecycle down to
     * destroy and build a new one.
     */
    private ActivityController<GoodsManageActivity> manage;

    @Before
    public void openGoods() {
        UserSimpleP user = new UserSimpleP();
        user.setMin_discount("7.0");
        user.setMax_discount("9.5");
        // The user's interval of 7.0 to 9.5 is what the goods editor prints and checks the score
        // against.
        RemoteApi.getInstance().saveUser(user);
        reply("/api/merchant_product_skus/index?status=1", "{\"error\":0,\"merchant_product_skus\":["
                + "{\"id\":5,\"product_name\":\"Tea\",\"member_amount\":\"45\",\"score\":\"50\"},{\"id\":9,\"product_name\":\"Coffee\"}]}");
        reply("/api/merchant_product_skus/index?status=0", "{\"error\":0,\"merchant_product_skus\":[{\"id\":7,\"product_name\":\"Juice\"}]}");
        manage = Robolectric.buildActivity(GoodsManageActivity.class).setup();
        pump();
    }

    /** The tab's list: 1 上架中, 0 待上架. */
    private View tab(int status) {
        // Fragments are matched by their titleIdType argument, not by pager position; null comes
        // back when no fragment carries that status.
        for (Fragment f : manage.get().getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("titleIdType") == status) return f.getView();
        }
        return null;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
    }

    /** 管理, select all on 上架中, 下架, confirm. */
    private void takeAllOffShelf() {
        withText(manage.get().getWindow().getDecorView(), "管理").performClick();
        pump();
        // The select-all toggle picks both Tea (5) and Coffee (9), which is why the status change
        // lists ids 5,9.
        tab(1).findViewById(R.id.img_is_selected).performClick();
        withText(tab(1), "下架").performClick();
        confirm();
    }

    @Test
    public void batchTakingOffShelfMovesGoodsToTheOtherTab() {
        ViewPager pager = manage.get().findViewById(R.id.view_pager);
        assertNotNull(withText(tab(1), "Tea"));
        pager.setCurrentItem(1);
        pump();
        assertNotNull(withText(tab(0), "Juice"));
        pager.setCurrentItem(0);
        pump();

        takeAllOffShelf();
        // The change request carries status=0 and both ids, and Tea is gone from the on-sale tab
        // once it is answered.
        assertNotNull(request("/api/merchant_product_skus/change_status?status=0&merchant_product_sku_ids=5,9&"));
        assertNull(withText(tab(1), "Tea"));

        // The waiting tab's reply is replaced before switching to it. Tea shows there only if the
        // switch makes a new request.
        reply("/api/merchant_product_skus/index?status=0", "{\"error\":0,\"merchant_product_skus\":["
                + "{\"id\":5,\"product_name\":\"Tea\"},{\"id\":7,\"product_name\":\"Juice\"}]}");
        pager.setCurrentItem(1);
        pump();
        assertNotNull(withText(tab(0), "Tea"));
    }

    @Test
    public void theNextVisitLoadsTheListAfresh() {
        takeAllOffShelf();
        // The status-1 reply that lists Tea is never replaced, so a rebuilt screen showing Tea
        // again proves it loaded afresh.
        manage.pause().stop().destroy();
        manage = Robolectric.buildActivity(GoodsManageActivity.class).setup();
        pump();
        assertNotNull(withText(tab(1), "Tea"));
    }

    @Test
    public void editedScoreShowsInTheList() throws Exception {
        withText(tab(1), "编辑").performClick();
        Intent edit = shadowOf(manage.get()).getNextStartedActivity();
        reply("/api/merchant_product_skus/detail", "{\"error\":0,\"merchant_product_sku\":{\"id\":5,\"member_amount\":\"45\",\"score\":\"50\"}}");
        GoodsEditActivity editor = Robolectric.buildActivity(GoodsEditActivity.class, edit).setup().get();
        pump();
        assertTrue(request("/api/merchant_product_skus/detail").getPath().startsWith("/api/merchant_product_skus/detail?merchant_product_sku_id=5&"));
        // The rate is member amount divided by score, times ten: 45 / 50 × 10 = 9.00, which is
        // inside the interval of 7.0 to 9.5.
        assertTrue(texts(editor).contains("折扣：9.00折（折扣区间7.0~9.5)"));

        ((EditText) editor.findViewById(R.id.edit_goods_score)).setText("."); // no number: the rate stays
        // A lone dot gives no number, so the rate shown stays at the last valid 9.00.
        assertTrue(texts(editor).contains("折扣：9.00折"));
        ((EditText) editor.findViewById(R.id.edit_goods_score)).setText("40"); // 11.25折, outside the range: asks first
        // With 40 the rate is 45 / 40 × 10 = 11.25, above the 9.5 limit.
        assertTrue(texts(editor).contains("折扣：11.25折"));
        editor.findViewById(R.id.txt_goods_save).performClick();
        pump();
        // No edit request proves the save waits on the question, which is left unanswered here.
        assertNull(request("/api/merchant_product_skus/edit"));

        ((EditText) editor.findViewById(R.id.edit_goods_score)).setText("60");
        // With 60 the rate is 45 / 60 × 10 = 7.50, inside the interval, so the next save posts
        // without asking.
        reply("/api/merchant_product_skus/edit", "{\"error\":0,\"merchant_product_sku\":{\"id\":5,\"member_amount\":\"45\",\"score\":\"60\"}}");
        editor.findViewById(R.id.txt_goods_save).performClick();
        pump();
        assertTrue(body(request("/api/merchant_product_skus/edit")).startsWith("score=60&status=1&merchant_product_sku_id=5&"));
        assertTrue(editor.isFinishing());
        // After the editor closes, the on-sale tab shows the new score 60 as the exchange price.
        assertNotNull(withText(tab(1), "兑换价：60"));
    }
}
