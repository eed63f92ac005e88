/*
 * Tests of the withdrawal form. The form loads instructions and bank cards when built, takes an
 * amount and a password, and sends them with the chosen card's id. Without a card it refuses to
 * send, and a card returned by BankCardsActivity replaces the current choice. Server errors are
 * shown as a toast of error_reason.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.BankCardsB;
import com.app.qzl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WithdrawApplyActivityTest extends UserCenterTest {
    /**
     * Path of the withdrawal request, looked up after each confirm.
     */
    private static final String APPLY = "/api/withdraw_histories/apply_withdraw";

    @Before
    public void instructions() {
        // Every build of the form loads the instructions, so both tests need this reply.
        reply("/api/withdraw_histories/instructions", "{\"error\":0,\"instructions\":[\"Fee 1%\",\"T+1\"]}");
    }

    @Test
    public void withdrawFromUserCenterSendsAmountPasswordAndFirstCard() throws Exception {
        // One card, id 7; being the first, it is picked without the user choosing.
        reply("/api/banks/index", "{\"error\":0,\"banks\":[{\"id\":7,\"name\":\"ICBC\",\"account\":\"6222\"}]}");
        MainActivity main = userCenter();
        main.findViewById(R.id.txt_userinfo_goto_withdrawal).performClick();
        WithdrawApplyActivity apply = open(shadowOf(main).getNextStartedActivity());
        String shown = texts(apply);
        // The shown text is passed as the failure message, so a failed match prints what was on
        // screen.
        assertTrue(shown, shown.contains("Fee 1%\nT+1\n") && shown.contains("ICBC\n") && shown.contains("6222"));

        ((EditText) apply.findViewById(R.id.edt_withdrawal_amount)).setText("100");
        ((EditText) apply.findViewById(R.id.edt_withdrawal_pwd)).setText("abc123");
        apply.findViewById(R.id.tv_withdrawal_confirm).performClick();
        pump();
        // The body begins with bank_id from the first card, then the amount and password as typed.
        assertTrue(body(request(APPLY)).startsWith("bank_id=7&amount=100&password=abc123&"));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedCardIsUsedAndAMissingFieldOrServerErrorIsShown() throws Exception {
        // With an empty user and an empty card list, the form has no card to preselect.
        RemoteApi.getInstance().saveUser(new UserSimpleP()); // no default card either
        reply("/api/banks/index", "{\"error\":0,\"banks\":[]}");
        // An empty intent opens the form directly rather than from the user center.
        WithdrawApplyActivity apply = open(new Intent());
        assertTrue(texts(apply).contains("请选择银行卡"));
        ((EditText) apply.findViewById(R.id.edt_withdrawal_amount)).setText("100");
        ((EditText) apply.findViewById(R.id.edt_withdrawal_pwd)).setText("abc123");
        apply.findViewById(R.id.tv_withdrawal_confirm).performClick();
        // With no card, the hint toast is shown and nothing is sent.
        assertEquals(apply.getString(R.string.txt_hint_withdrawal_bank), ShadowToast.getTextOfLatestToast());
        assertNull(request(APPLY));

        apply.findViewById(R.id.ll_select_bank).performClick();
        // The card row starts BankCardsActivity for a result.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(BankCardsActivity.class.getName(), pick.getComponent().getClassName());
        BankCardsB card = new BankCardsB();
        card.setId(9);
        card.setName("BOC");
        card.setAccount("8888");
        // The picked card comes back as a BankCardsB under "param" with RESULT_OK and replaces the
        // empty choice; BOC then shows and its id 9 is sent.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("param", card));
        assertTrue(texts(apply).contains("BOC\n"));
        // An error of -1 makes the form show error_reason as a toast.
        reply(APPLY, "{\"error\":-1,\"error_reason\":\"余额不足\"}");
        apply.findViewById(R.id.tv_withdrawal_confirm).performClick();
        pump();
        assertTrue(body(request(APPLY)).startsWith("bank_id=9&"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the form with the given intent and pumps so the instructions and cards are on screen.
     */
    private WithdrawApplyActivity open(Intent intent) {
        WithdrawApplyActivity a = Robolectric.buildActivity(WithdrawApplyActivity.class, intent).setup().get();
        pump();
        return a;
    }
}
