/*
 * Collects a bank name, card number, cardholder and, when needed, a withdrawal password, checks
 * them and passes a BankCardsCreateP to BankCardCreatePresenter. On create it reads the current
 * user's is_withdraw_password flag to decide whether the password row is shown. A click on the
 * bind button runs the checks and submits. The presenter then reports back through onBaseAction,
 * which closes the screen with RESULT_OK, or through requestDataFail, which shows the message as a
 * toast.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.presenter.BankCardCreatePresenter;
import com.app.kaolaji.view.BaseActionView;
import com.app.model.protocol.BankCardsCreateP;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.app.util.CommonUtils;

/**
 * Description：绑定银行卡
 */
public class BindBankActivity extends QiBaseActivity implements View.OnClickListener, BaseActionView {

    private EditText etBankName;
    private EditText etBankNumber;
    private EditText etCardholder;
    private EditText etPassword;
    private Button btnBind;

    private LinearLayout llPassword;
    /**
     * Copied from the current user's is_withdraw_password on create, and stays 0 when no user is
     * found, which shows the password row. When it is 1 the password row is hidden and no
     * withdrawal password is checked or sent.
     */
    private int withdrawPasswordFlag;

    private BankCardCreatePresenter presenter = null;

    /**
     * Builds the presenter on the first call and returns the same one afterwards; onClick submits
     * through this field, so it must have been filled first.
     */
    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new BankCardCreatePresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindbank);
        super.onCreateContent(savedInstanceState);
        initViews();
        bindListeners();

        UserSimpleP mUserP = RemoteApi.getInstance().getCurrentUser();
        if (mUserP != null) {
            withdrawPasswordFlag = mUserP.getIs_withdraw_password();
        }

        if (withdrawPasswordFlag == 1) {
            llPassword.setVisibility(View.GONE);
        } else {
            llPassword.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        setTitle(R.string.bank_card_add);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etBankName = (EditText) findViewById(R.id.edt_bank_name);
        etBankNumber = (EditText) findViewById(R.id.edt_bank_numbe);
        etCardholder = (EditText) findViewById(R.id.edt_bank_cardholder);
        etPassword = (EditText) findViewById(R.id.edt_bank_password);
        btnBind = (Button) findViewById(R.id.tv_bind_bankcard);
        llPassword = (LinearLayout) findViewById(R.id.ll_bank_password);
    }

    private void bindListeners() {
        btnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_bankcard:
                // Fields are checked in screen order, and the first one that is empty after
                // trimming shows its hint and stops the submit. Text made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(etBankName.getText().toString().trim())) {
                    showToast(R.string.edt_hint_bank_name);
                    return;
                }
                if (TextUtils.isEmpty(etBankNumber.getText().toString().trim())) {
                    showToast(R.string.edt_hint_bank_numbe);
                    return;
                }
                if (TextUtils.isEmpty(etCardholder.getText().toString().trim())) {
                    showToast(R.string.txt_hint_bank_cardholder);
                    return;
                }

                BankCardsCreateP bankCardsCreateP = new BankCardsCreateP();
                bankCardsCreateP.setName(etBankName.getText().toString().trim());
                bankCardsCreateP.setAccount(etBankNumber.getText().toString().trim());
                bankCardsCreateP.setCardholder(etCardholder.getText().toString().trim());
                // The password rules apply only when the row is shown: not empty, then 6 to 12
                // characters after trimming, then CommonUtils.isValidPassword. For example "abc12"
                // (5 characters) stops at the length check, while a 12-character value passes it
                // and goes on to the format check.
                if (withdrawPasswordFlag != 1) {
                    if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                        showToast(R.string.edt_hint_bank_password);
                        return;
                    }
                    if (etPassword.getText().toString().trim().length() < 6 || etPassword.getText().toString().trim().length() > 12) {
                        showToast(R.string.txt_edt_hint_mobile_password);
                        return;
                    }
                    if (!CommonUtils.isValidPassword(etPassword.getText().toString().trim())) {
                        showToast(R.string.txt_edt_hint_password);
                        return;
                    }
                    bankCardsCreateP.setWithdraw_password(etPassword.getText().toString().trim());

                }

                presenter.createBankCard(bankCardsCreateP);
                break;
            default:
                break;
        }
    }

    /**
     * Returns RESULT_OK to the screen that started this one and closes.
     */
    @Override
    public void onBaseAction() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void requestDataFail(String message) {
        showToast(message);
    }

}
