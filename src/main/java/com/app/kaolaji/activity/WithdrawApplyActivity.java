/*
 * Lets the user request a withdrawal by entering an amount and a password and choosing a bank
 * card, then submits through BankCardPresenter. The card shown starts as the current user's
 * default bank. It is replaced by the first card the presenter returns, or by a card picked in
 * BankCardsActivity. defaultBankId always holds the id of the last card written to the labels, and
 * that id is what gets submitted. The presenter answers through showCardNames for the description
 * text, showBankCards for the card list and onCardReload after a successful submit.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.presenter.BankCardPresenter;
import com.app.kaolaji.view.BankCardView;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.BankCardsB;
import com.app.qzl.R;

import java.util.List;

/**
 * 提现申请页面
 */
public class WithdrawApplyActivity extends QiBaseActivity implements View.OnClickListener, BankCardView {

    private EditText amountEdit;
    private EditText pwdEdit;
    private TextView confirmButton;
    private LinearLayout bankSelector;
    private TextView bankNameText;
    private TextView endNumText;
    private UserSimpleP user;
    /**
     * Id of the card currently shown. It stays 0 until one of the three card sources sets it, and
     * it is sent as text on submit.
     */
    private int defaultBankId;
    private TextView descText, recordButton;
    private BankCardPresenter presenter = null;

    @Override
    protected BasePresenter getPresenter() {
        // Created lazily; onCreateContent uses the field directly after super.onCreateContent, so
        // the presenter must exist by then.
        if (this.presenter == null) {
            this.presenter = new BankCardPresenter(this);
        }
        return this.presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawapply);
        super.onCreateContent(savedInstanceState);
        initViews();
        bindClicks();
        // The cached default card is shown first. When loadBankCards returns a non-empty list,
        // showBankCards replaces it with the first card.
        loadDefaultBank();
        presenter.loadInstructions();
        presenter.loadBankCards();
    }

    private void initViews() {
        setTitle(R.string.txt_withdrawal_apply);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amountEdit = findViewById(R.id.edt_withdrawal_amount);
        pwdEdit = findViewById(R.id.edt_withdrawal_pwd);
        confirmButton = findViewById(R.id.tv_withdrawal_confirm);
        bankSelector = findViewById(R.id.ll_select_bank);
        bankNameText = findViewById(R.id.tv_withdrawal_bank);
        endNumText = findViewById(R.id.tv_end_num);
        descText = findViewById(R.id.txt_withdrawal_desc);
        recordButton = findViewById(R.id.txt_withdrawal_record);
    }

    private void bindClicks() {
        confirmButton.setOnClickListener(this);
        bankSelector.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    private void loadDefaultBank() {
        user = RemoteApi.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getDefault_bank() != null) {
                defaultBankId = user.getDefault_bank().getId();
                if (!TextUtils.isEmpty(user.getDefault_bank().getAccount())) {
                    // The account label is built as full-width "（" + the end-number string +
                    // account + "）".
                    endNumText.setText("（" + getString(R.string.txt_withdrawal_end_num) + user.getDefault_bank().getAccount() + "）");
                }
                if (!TextUtils.isEmpty(user.getDefault_bank().getName())) {
                    bankNameText.setText(user.getDefault_bank().getName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_withdrawal_confirm) {
            // The checks run in order and stop at the first empty field, each showing its own
            // hint: amount, then password, then card.
            if (TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
                showToast(R.string.txt_hint_withdrawal_amount);
                return;
            }
            if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
                showToast(R.string.txt_hint_withdrawal_pwd);
                return;
            }
            // The card check tests the account label text, not defaultBankId, so a card with no
            // account string does not satisfy it.
            if (TextUtils.isEmpty(endNumText.getText().toString().trim())) {
                showToast(R.string.txt_hint_withdrawal_bank);
                return;
            }
            presenter.bindBankCard(String.valueOf(defaultBankId), amountEdit.getText().toString().trim(), pwdEdit.getText().toString().trim());
        } else if (v.getId() == R.id.ll_select_bank) {
            // The picked card comes back in onActivityResult.
            goToForResult(BankCardsActivity.class, 0x1c3);
        } else if (v.getId() == R.id.txt_withdrawal_record) {
            ControllerHub.getMainController().openWithdrawRecord();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled, whatever its request code. A null card from the intent leaves
        // the current choice unchanged.
        if (resultCode == RESULT_OK) {
            BankCardsB bankCardsB = (BankCardsB) ControllerLocator.getAppController().readIntentExtra(data);
            if (bankCardsB != null) {
                defaultBankId = bankCardsB.getId();
                if (!TextUtils.isEmpty(bankCardsB.getAccount())) {
                    endNumText.setText("（" + getString(R.string.txt_withdrawal_end_num) + bankCardsB.getAccount() + "）");
                }
                if (!TextUtils.isEmpty(bankCardsB.getName())) {
                    bankNameText.setText(bankCardsB.getName());
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // An activity receives touches that no view consumed, so tapping empty space on
        // ACTION_DOWN hides the soft keyboard for the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (WithdrawApplyActivity.this.getCurrentFocus() != null && WithdrawApplyActivity.this.getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(WithdrawApplyActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onCardReload() {
        // Only a toast is shown on success; the form keeps its entered values.
        showToast("申请成功");
    }

    @Override
    public void showCardNames(String[] cardNames) {
        // Joins the names with a newline after each one, so ["A","B"] becomes "A\nB\n".
        String desc = "";
        for (int i = 0; i < cardNames.length; i++) {
            desc += cardNames[i] + "\n";
        }
        descText.setText(desc);
    }

    @Override
    public void showBankCards(List<BankCardsB> cards) {
        // Only the first card is used. An empty list shows the "select a card" prompt and keeps
        // the previous defaultBankId and account text.
        if (cards.size() > 0) {
            defaultBankId = cards.get(0).getId();
            if (!TextUtils.isEmpty(cards.get(0).getAccount())) {
                endNumText.setText("（" + getString(R.string.txt_withdrawal_end_num) + cards.get(0).getAccount() + "）");
            }
            if (!TextUtils.isEmpty(cards.get(0).getName())) {
                bankNameText.setText(cards.get(0).getName());
            }
        } else {
            bankNameText.setText("请选择银行卡");
        }
    }
}
