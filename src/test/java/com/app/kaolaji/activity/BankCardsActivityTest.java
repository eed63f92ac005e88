/*
 * Robolectric tests for the bank card list and the card binding screen, run through the real
 * activities. Each test first registers a JSON reply for a backend path with reply(). It then
 * builds the activity and calls pump() so the pending request finishes before views are read.
 * Screen text is checked through the newline-joined output of texts(), and sent requests are
 * looked up with request() and their form bodies read with body(). A screen started by another
 * activity is built from the intent that activity recorded, and results go back through
 * receiveResult, as the system would deliver them.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.BankCardsB;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@Config(qualifiers = "h1200dp") // two cards on one screen
public class BankCardsActivityTest extends AppTest {
    /**
     * Two cards: ICBC with id 3, flagged default by is_default 1, and BOC with id 4 without the
     * flag. The reply has no paging fields, unlike the replies in the paging test.
     */
    private static final String TWO = "{\"error\":0,\"banks\":[{\"id\":3,\"name\":\"ICBC\",\"account\":\"6222\",\"is_default\":1},"
            + "{\"id\":4,\"name\":\"BOC\",\"account\":\"8888\"}]}";

    @Test
    public void cardsFromSettingsAreListedAndDeletingOneReloadsThem() throws Exception {
        reply("/api/banks/index", TWO);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The tap only records the started intent, so the list activity is built from that intent
        // to open exactly as the settings screen asked.
        settings.findViewById(R.id.layout_setting_bank_card).performClick();
        BankCardsActivity cards = Robolectric.buildActivity(BankCardsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        pump();
        String shown = texts(cards);
        // The default card shows the 默认 label between its name and account, while the other card
        // shows only its name and account.
        assertTrue(shown, shown.contains("ICBC\n默认\n6222\n") && shown.contains("BOC\n8888\n"));

        // This is registered before the delete tap so the reload after the delete gets a list
        // without BOC.
        reply("/api/banks/index", "{\"error\":0,\"banks\":[{\"id\":3,\"name\":\"ICBC\",\"account\":\"6222\"}]}");
        RecyclerView list = cards.findViewById(R.id.xrecy_view);
        // Child 1 is expected to be the BOC row, which the id=4 check below confirms.
        list.getChildAt(1).findViewById(R.id.txt_remove_card).performClick();
        pump();
        assertTrue(body(request("/api/banks/delete")).startsWith("id=4&"));
        assertFalse(texts(cards).contains("BOC"));
        // The user refresh is checked only after the main looper's clock moves 300 ms, so work
        // posted with a delay up to that long gets to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pump();
        assertNotNull(request("/api/users/basic_info")); // the cached user (default card) is refreshed
    }

    @Test
    public void aTappedCardGoesBackToTheCaller() {
        reply("/api/banks/index", TWO);
        BankCardsActivity cards = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        pump();
        RecyclerView list = cards.findViewById(R.id.xrecy_view);
        // Tapping the card view rather than the remove link picks the card instead of deleting it.
        list.getChildAt(1).findViewById(R.id.layout_card_view).performClick();
        assertTrue(cards.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        // The picked BankCardsB comes back under the extra key param, and id 4 shows it is the
        // tapped row's own card.
        assertEquals(4, ((BankCardsB) shadowOf(cards).getResultIntent().getSerializableExtra("param")).getId());
    }

    @Test
    public void aFailedLoadCanBePulledAgain() {
        reply("/api/banks/index", "{\"error\":-1,\"error_reason\":\"系统繁忙\"}");
        BankCardsActivity cards = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        pump();
        reply("/api/banks/index", TWO);
        // The failed first load used the same path, so clearing the recorded requests lets the
        // check below see only the request made by the pull.
        requests.clear();
        ((XRecyclerView) cards.findViewById(R.id.xrecy_view)).refresh(); // the user pulls the list down
        pump();
        assertNotNull(request("/api/banks/index?page=1"));
        assertTrue(texts(cards).contains("BOC\n8888\n"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pullingUpAddsTheNextPageAndATappedCardOfItGoesBack() {
        // Page 1 reuses TWO with current_page 1 and total_page 2 spliced in, so the list knows one
        // more page exists.
        reply("/api/banks/index?page=1", TWO.replace("{\"error\":0,", "{\"error\":0,\"current_page\":1,\"total_page\":2,"));
        reply("/api/banks/index?page=2", "{\"error\":0,\"current_page\":2,\"total_page\":2,\"banks\":["
                + "{\"id\":5,\"name\":\"CCB\",\"account\":\"6217\"},{\"id\":6,\"name\":\"ABC\",\"account\":\"6228\"}]}");
        BankCardsActivity cards = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        pump();
        RecyclerView list = cards.findViewById(R.id.xrecy_view);
        // On the 640dp-high screen set above, the list has to scroll before it reaches its end,
        // and idling two seconds lets the smooth scroll finish and load more.
        list.smoothScrollBy(0, 2000); // the user scrolls to the end
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pump();
        assertNotNull(request("/api/banks/index?page=2"));
        assertEquals(5, list.getAdapter().getItemCount()); // both pages' cards and the trailing item
        list.smoothScrollBy(0, 2000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((View) withText(list, "CCB").getParent()).performClick();
        assertEquals(5, ((BankCardsB) shadowOf(cards).getResultIntent().getSerializableExtra("param")).getId());
    }

    @Test
    public void anAddedCardIsSentWithANewWithdrawPasswordAndTheListReloads() throws Exception {
        // With this user the bind screen shows the password field and checks it.
        RemoteApi.getInstance().saveUser(new UserSimpleP()); // no withdraw password yet
        reply("/api/banks/index", "{\"error\":0,\"banks\":[]}");
        BankCardsActivity cards = Robolectric.buildActivity(BankCardsActivity.class).setup().get();
        pump();
        // An empty banks array shows the 暂无数据 placeholder.
        assertTrue(texts(cards).contains("暂无数据"));
        cards.findViewById(R.id.btn_bind_card).performClick();
        // Bind is started for a result, and the same intent is kept so the result can be handed
        // back at the end.
        Intent add = shadowOf(cards).getNextStartedActivityForResult().intent;
        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, add).setup().get();
        ((EditText) bind.findViewById(R.id.edt_bank_name)).setText("ICBC");
        ((EditText) bind.findViewById(R.id.edt_bank_numbe)).setText("6222");
        ((EditText) bind.findViewById(R.id.edt_bank_cardholder)).setText("Ann");
        ((EditText) bind.findViewById(R.id.edt_bank_password)).setText("abc12");
        bind.findViewById(R.id.tv_bind_bankcard).performClick();
        // The five-character abc12 fails with the mobile-password hint and abc-123 fails with the
        // password hint; neither sends a create request.
        assertEquals(bind.getString(R.string.txt_edt_hint_mobile_password), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edt_bank_password)).setText("abc-123");
        bind.findViewById(R.id.tv_bind_bankcard).performClick();
        assertEquals(bind.getString(R.string.txt_edt_hint_password), ShadowToast.getTextOfLatestToast());
        assertNull(request("/api/banks/create"));

        ((EditText) bind.findViewById(R.id.edt_bank_password)).setText("abc123");
        bind.findViewById(R.id.tv_bind_bankcard).performClick();
        pump();
        // Fields arrive in name order: account, cardholder, name, then withdraw_password, with
        // more parameters after the last &.
        assertTrue(body(request("/api/banks/create")).startsWith("account=6222&cardholder=Ann&name=ICBC&withdraw_password=abc123&"));
        assertTrue(bind.isFinishing());
        reply("/api/banks/index", "{\"error\":0,\"banks\":[{\"id\":5,\"name\":\"ICBC\",\"account\":\"6222\"}]}");
        // Bind's result code and intent are delivered to the list, which then loads again and gets
        // the reply registered just before.
        shadowOf(cards).receiveResult(add, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        pump();
        assertTrue(texts(cards).contains("ICBC\n"));
    }

    @Test
    public void aUserWithAWithdrawPasswordIsNotAskedForOne() throws Exception {
        UserSimpleP user = new UserSimpleP();
        user.setIs_withdraw_password(1);
        RemoteApi.getInstance().saveUser(user);
        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class).setup().get();
        // is_withdraw_password 1 hides the password field, so binding needs only the bank name,
        // number and cardholder.
        assertFalse(bind.findViewById(R.id.edt_bank_password).isShown());
        ((EditText) bind.findViewById(R.id.edt_bank_name)).setText("ICBC");
        ((EditText) bind.findViewById(R.id.edt_bank_numbe)).setText("6222");
        bind.findViewById(R.id.tv_bind_bankcard).performClick();
        // The missing cardholder is reported before anything is sent.
        assertEquals(bind.getString(R.string.txt_hint_bank_cardholder), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edt_bank_cardholder)).setText("Ann");
        bind.findViewById(R.id.tv_bind_bankcard).performClick();
        pump();
        // With the field hidden, the create request carries no withdraw_password.
        assertFalse(body(request("/api/banks/create")).contains("withdraw_password"));
    }
}
