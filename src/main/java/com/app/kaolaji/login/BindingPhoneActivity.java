/*
 * Screen that binds a phone number: it requests an SMS code, then registers with the phone, the
 * typed code and the returned token through RegisterPresenter2. Tapping the code button disables
 * it and requests a code. showCodeMessage stores the token and runs a 60-second countdown on the
 * button, while onCodeSent resets the button. A successful register passes the returned data to
 * InviteActivity, and onCodeStart opens MainActivity as a new task.
 */
package com.app.kaolaji.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.form.SimpleForm;
import com.app.form.UserForm;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.presenter.RegisterPresenter2;
import com.app.kaolaji.view.RegisterCodeView;
import com.app.model.protocol.bean.RegisterB;
import com.app.qzl.R;

public class BindingPhoneActivity extends QiBaseActivity implements View.OnClickListener, RegisterCodeView {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private RegisterPresenter2 presenter;
    /**
     * Token from the code request; it starts empty and is sent as it is if the user registers
     * before any code arrives.
     */
    private String smsToken = "";
    @Override
    public BasePresenter getPresenter() {
        return getBindingPresenter();
    }
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_phone);
        super.onCreateContent(savedInstanceState);


    }
    /**
     * Creates the presenter on first call and reuses it; onClick uses the field directly, so this
     * must have run before any click.
     */
    public RegisterPresenter2 getBindingPresenter() {
        if (presenter == null)
            presenter = new RegisterPresenter2(this);
        return presenter;
    }
    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle(getResString(R.string.txt_binding_phone_title_top));
        phoneEdit =  (EditText)findViewById(R.id.edt_login_phone);
        codeEdit =  (EditText)findViewById(R.id.edt_register_code);
        getCodeButton = (TextView) findViewById(R.id.tv_register_getcode);
        TextView RegisterButton = (TextView) findViewById(R.id.tv_login);

        getCodeButton.setOnClickListener(this);
        RegisterButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_getcode:
                if (TextUtils.isEmpty(phoneEdit.getText().toString()))
                    showToast(R.string.txt_edt_hint_mobile);
                else {
                    // Disabled before the request so repeated taps cannot send several codes; it
                    // is enabled again by onCodeSent or by the countdown's end.
                    getCodeButton.setEnabled(false);
                    presenter.sendVerifyCode(phoneEdit.getText().toString(), "register");
                }

                break;
            case R.id.tv_login:
                // The phone is checked before the code, and the last register argument is always
                // an empty string.
                if (TextUtils.isEmpty(phoneEdit.getText().toString()))
                    showToast(R.string.txt_edt_hint_mobile);

                else if (TextUtils.isEmpty(codeEdit.getText().toString()))
                    showToast(R.string.txt_edt_hint_mobile_verity);

                else {
                    //注册用户
                    presenter.register(phoneEdit.getText().toString(),codeEdit.getText().toString(),smsToken,"");

                }

                break;
            default:
                break;
        }

    }

    @Override
    public void showCodeMessage(String message) {
        // The argument is stored as the SMS token and is not displayed; the toast text is fixed.
        showToast("验证码成功");
        smsToken = message;
        // 倒计时
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks every second with the remaining whole seconds; for example, 59000 ms left
                // shows 59.
                getCodeButton.setText((millisUntilFinished / 1000) + "秒后重新发送");

            }

            @Override
            public void onFinish() {

                // At the end, the button is enabled again only for an 11-character phone entry;
                // otherwise it keeps the default text and stays disabled.
                if (phoneEdit.getText().toString().length() == 11) {
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(true);

                } else {
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(false);

                }

            }
        }.start();
    }

    @Override
    public void onCodeStart() {
        UserForm form = new UserForm();
        form.isOpenNewTask = true;
        goTo(MainActivity.class, form);

    }

    @Override
    public void showRegisterCode(RegisterB registerB) {
        SimpleForm form =new SimpleForm();
        form.setSms_token(registerB.getSms_token());
        form.setAuth_code(registerB.getAuth_code());
        form.setAuth_code(registerB.getAuth_code());
        form.setMobile(registerB.getMobile());

        goTo(InviteActivity.class,form);
        finish();

    }

    @Override
    public void onCodeSent() {
        getCodeButton.setText("获取验证码");
        getCodeButton.setEnabled(true);
    }
}
