/*
 * Drives the merchant sub-account screen against canned server replies. The list loads with its
 * count, and an "auth_refresh" event reloads both the owner's basic info and the list. A
 * gold-level account is created through NewMerchantActivity, and tapping a row opens
 * MerchantDetailActivity, whose permission toggle posts to auth_member. The openNewAccount helper
 * needs a list that has already loaded, because it taps the top-right action on that screen and
 * then builds the form from the intent that tap started. The form test also checks that each
 * unpicked picker is named in turn before the spend is checked.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.AppTest;
import com.app.qzl.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class MerchantActivityTest extends AppTest {
    @Test
    public void subAccountsAreListedAndReloadWhenAnAccountChanges() {
        // basic_info and the first merchants page are given before the activity is built, because
        // setup starts both loads and the first pump delivers them.
        reply("/api/users/basic_info", "{\"error\":0,\"nickname\":\"Boss\"}");
        reply("/api/users/merchants", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"total_entries\":1,"
                + "\"merchants\":[{\"id\":4,\"nickname\":\"Ann\",\"mobile\":\"13800000000\"}]}");
        MerchantActivity a = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        pump();
        // The expected query is page 1 with 20 per page, and the trailing ampersand is part of it.
        assertNotNull(request("/api/users/merchants?page=1&per_page=20&"));
        // The total_entries value of 1 must be shown as its own text, and the row must show name
        // and mobile one after the other.
        assertTrue(texts(a).contains("1\n"));
        assertTrue(texts(a).contains("Ann\n13800000000\n"));

        // Clearing the recorded requests lets the next checks prove that the event, not the first
        // load, caused the new basic_info and list requests.
        requests.clear();
        reply("/api/users/merchants", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"total_entries\":2,"
                + "\"merchants\":[{\"id\":4,\"nickname\":\"Ann\"},{\"id\":5,\"nickname\":\"Bob\"}]}");
        EventBus.getDefault().post("auth_refresh"); // posted when an account is created or (de)authorised
        pump();
        // The event fetches basic_info again as well as the list, and the second list reply with
        // total 2 replaces the first one on screen.
        assertNotNull(request("/api/users/basic_info"));
        assertTrue(texts(a).contains("2\n"));
        assertTrue(texts(a).contains("Bob\n"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewAccountIsCreatedFromTheListAndARowTogglesItsPermission() throws IOException {
        // surplus_gold_member_num arrives as the string "7" and must reach the form's
        // remaining-count text unchanged.
        reply("/api/users/basic_info", "{\"error\":0,\"nickname\":\"Boss\",\"surplus_gold_member_num\":\"7\"}");
        reply("/api/users/merchants", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"total_entries\":2,"
                + "\"merchants\":[{\"id\":4,\"nickname\":\"Ann\",\"mobile\":\"13800000000\",\"member_level\":10,"
                + "\"register_auth\":1},{\"id\":5,\"nickname\":\"Bob\"}]}");
        // The auth_member reply is set up front because the detail toggle at the end of the test
        // posts to it.
        reply("/api/users/auth_member", "{\"error\":0,\"member\":{\"register_auth\":1}}");
        MerchantActivity a = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        pump();
        // On the fixed 360dp screen, a row's name text must span the full RecyclerView width.
        assertEquals(a.findViewById(R.id.rv_goods).getWidth(), withText(a.getWindow().getDecorView(), "Ann").getWidth());

        NewMerchantActivity n = openNewAccount(a);
        assertEquals("7", ((TextView) n.findViewById(R.id.tv_app_rest_count)).getText().toString());
        // Every field, pickers included, gets "123456" so that validation passes and the create
        // request is sent.
        for (int id : new int[]{R.id.et_account, R.id.et_phone, R.id.et_pass, R.id.et_sure_pass, R.id.et_merchant_name,
                R.id.et_responsibility, R.id.et_type, R.id.et_open_time, R.id.et_person_money, R.id.et_location,
                R.id.et_details_location}) {
            ((TextView) n.findViewById(id)).setText("123456");
        }
        requests.clear();
        n.findViewById(R.id.v_sure).performClick();
        pump();
        // Choosing item 1 in the level dialog makes the create request carry member_level=10.
        assertTrue(body(request("/api/users/create_member")).contains("member_level=10"));
        assertNotNull(request("/api/users/merchants")); // the list reloads

        ((RecyclerView) a.findViewById(R.id.rv_goods)).getChildAt(2).performClick(); // Bob's row, below the header
        // The detail screen is built from the intent that the row click started.
        MerchantDetailActivity d = Robolectric.buildActivity(MerchantDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        d.findViewById(R.id.iv_member_authority).performClick();
        pump();
        // The toggle request names Bob by id 5 and asks for status 1.
        assertTrue(body(request("/api/users/auth_member")).contains("id=5&status=1"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theNewAccountFormScrollsAndNamesEachPickerLeftUnpickedOrASpendThatIsNoWholeNumber() {
        MerchantActivity a = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        pump();
        NewMerchantActivity n = openNewAccount(a);
        TextView sure = n.findViewById(R.id.v_sure); // 创建
        // The create button must be at least one text line plus its padding tall, so its label is
        // not clipped on a 360 by 640 dp screen.
        assertTrue(sure.getHeight() >= sure.getLineHeight() + sure.getPaddingTop() + sure.getPaddingBottom());
        // Only the free-text fields are filled, so the three picker rows stay empty and each click
        // stops at the first one still unpicked.
        for (int id : new int[]{R.id.et_account, R.id.et_phone, R.id.et_pass, R.id.et_sure_pass, R.id.et_merchant_name,
                R.id.et_responsibility, R.id.et_person_money, R.id.et_details_location}) {
            ((TextView) n.findViewById(id)).setText("123456");
        }
        String[] hints = {"选择类型", "选择营业时间", "选择地区"};
        int[] rows = {R.id.et_type, R.id.et_open_time, R.id.et_location};
        // Each pass taps create, expects the toast naming the first empty picker (type, then
        // opening time, then region), and fills that row so the next pass moves on to the next
        // picker.
        for (int i = 0; i < rows.length; i++) {
            sure.performClick();
            assertEquals(hints[i], toast());
            ((TextView) n.findViewById(rows[i])).setText("x"); // as if picked
        }
        ((TextView) n.findViewById(R.id.et_person_money)).setText("12.5");
        sure.performClick();
        assertEquals("人均消费", toast());
    }

    /**
     * Opens the create form from a loaded list. The empty categories reply is set first, so the
     * category request made while the form is set up has an answer.
     */
    private NewMerchantActivity openNewAccount(MerchantActivity a) {
        reply("/api/merchant_categories/index", "{\"error\":0,\"categories\":[]}");
        a.findViewById(R.id.btn_top_right).performClick(); // the new-account action
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // the gold level
        NewMerchantActivity n = Robolectric.buildActivity(NewMerchantActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        pump();
        return n;
    }
}
