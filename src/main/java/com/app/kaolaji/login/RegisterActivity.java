/*
 * Registers a new account by phone. A code request goes to the presenter, which answers through
 * showUserMessage with an sms token; that answer also starts a 60-second resend lockout. The
 * register tap validates every field and then sends a RegisterB built from them. Success arrives
 * in showUserInfo, which remembers the phone in preferences and restarts the task at MainActivity;
 * failures arrive in requestDataFail as a toast.
 */
package com.app.kaolaji.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.kaolaji.presenter.RegisterPresenter;
import com.app.kaolaji.view.UserInfoView;
import com.app.kaolaji.activity.MainActivity;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.RegisterB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.util.PreferenceHelper;

/**
 * @description: 注册
 */
public class RegisterActivity extends QiBaseActivity implements View.OnClickListener,UserInfoView {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    private EditText passwordEdit;
    private ImageView clearPasswordIcon;
    private ImageView clearRepeatIcon;
    private EditText repeatPasswordEdit;
    private EditText inviteCodeEdit;
    private TextView registerButton;
    private CheckBox agreementCheckBox;
    private TextView agreementView;

    /**
     * Built lazily in getPresenter; onClick uses the field directly and so relies on that call
     * having happened first.
     */
    private RegisterPresenter presenter = null;

    /**
     * Current resend countdown, cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * Empty until showUserMessage stores the token from a sent code; registration is refused while
     * it is empty.
     */
    private String smsToken = "";
    /**
     * Phone text as read at the latest click; it is the value saved on success.
     */
    private String phone = "";

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RegisterPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreateContent(savedInstanceState);
        initViews();
        initListeners();
    }

    private void initViews() {
        setTitle(R.string.txt_regist);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneEdit = (EditText) findViewById(R.id.edt_register_phone);
        codeEdit = (EditText) findViewById(R.id.edt_register_code);
        getCodeView = (TextView) findViewById(R.id.tv_register_getcode);
        passwordEdit = (EditText) findViewById(R.id.edt_register_password);
        clearPasswordIcon = (ImageView) findViewById(R.id.iv_password_del);
        clearRepeatIcon = (ImageView) findViewById(R.id.iv_password_del_again);
        inviteCodeEdit = (EditText) findViewById(R.id.edt_invite_code);
        repeatPasswordEdit = (EditText) findViewById(R.id.edt_register_pwd_again);
        registerButton = (TextView) findViewById(R.id.tv_register);
        agreementCheckBox = (CheckBox) findViewById(R.id.cbx_treaty);
        agreementView = (TextView) findViewById(R.id.tv_agreement);
        agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementView.getPaint().setAntiAlias(true);
    }

    private void initListeners() {
        getCodeView.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every field is read on every click, the clear buttons included, so phone reflects the
        // box at the moment of the last tap.
        phone = phoneEdit.getText().toString();
        String passWord = passwordEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String inviteCode = inviteCodeEdit.getText().toString();
        if (view.getId() == R.id.tv_register_getcode) {
            if (!TextUtils.isEmpty(phone))
                presenter.sendVerifyCode( phone,"register");
            else
                showToast(R.string.txt_edt_hint_mobile);
            // Focus moves to the code box whether or not a code was actually requested.
            codeEdit.setFocusable(true);
            codeEdit.setFocusableInTouchMode(true);
            codeEdit.requestFocus();
        } else if (view.getId() == R.id.iv_password_del) {
            passwordEdit.setText("");
        } else if (view.getId() == R.id.tv_register) {
            // The checks run in this order and stop at the first failure, each with its own toast.
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.txt_edt_hint_mobile);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.txt_edt_hint_mobile_verity);
                return;
            }
            if (TextUtils.isEmpty(passWord)) {
                showToast(R.string.txt_edt_hint_mobile_password);
                return;
            }
            // Accepted lengths are 6 to 12 inclusive: 5 or 13 characters fail, while 6 and 12
            // pass.
            if (passWord.length() < 6 || passWord.length() > 12) {
                showToast(R.string.txt_edt_hint_mobile_password);
                return;
            }

            if(!CommonUtils.isValidPassword(passWord)){
                showToast(R.string.txt_edt_hint_password);
                return;
            }

            if (TextUtils.isEmpty(repeatPasswordEdit.getText().toString().trim())) {
                showToast(R.string.txt_edt_hint_mobile_password_again);
                return;
            }
            // The repeat box is trimmed before it is compared with the untrimmed password.
            if (!repeatPasswordEdit.getText().toString().trim().equals(passWord)) {
                showToast(R.string.txt_edt_hint_mobile_password_equals);
                return;
            }
            if (TextUtils.isEmpty(inviteCode)) {
                showToast(R.string.txt_edt_hint_invite_code);
                return;
            }
            if (!agreementCheckBox.isChecked()) {
                showToast(R.string.txt_edt_hint_agreement);
                return;
            }
            // Checked last, so someone who typed a code without requesting one sees any field
            // errors first.
            if (TextUtils.isEmpty(smsToken)) {
                showToast(R.string.txt_edt_hint_get_verity);
                return;
            }

            RegisterB registerDo = new RegisterB();
            registerDo.setMobile(phone);
            registerDo.setAuth_code(code);
            registerDo.setPassword(passWord);
            // verify_password receives the trimmed repeat text, the same value that passed the
            // equality check.
            registerDo.setVerify_password(repeatPasswordEdit.getText().toString().trim());
            registerDo.setInvite_code(inviteCode);
            registerDo.setSms_token(smsToken);
            presenter.register(registerDo);
        } else if (view.getId() == R.id.tv_agreement) {
            // Opens the same register-agreement path used by the login selection screen.
            presenter.getController().openUrl("m/agreement/register");
        } else if (view.getId() == R.id.iv_password_del_again) {
            repeatPasswordEdit.setText("");
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Runs 60000 ms in 1000 ms steps, and the label shows whole seconds left, e.g. 59500 ms
        // gives 59. The button stays unclickable and grey until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeView.setText(getResString(R.string.txt_mobile_verity_again_send) + millisUntilFinished / 1000 + getResString(R.string.txt_mobile_verity_again_send_sec));
                getCodeView.setClickable(false);
                getCodeView.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onFinish() {
                getCodeView.setText(R.string.txt_edt_hint_getcode);
                getCodeView.setClickable(true);
                // Restores the clickable state and the accent colour that the countdown replaced.
                getCodeView.setTextColor(Color.parseColor("#ffff4061"));
            }
        };
        countDownTimer.start();
    }

    /**
     * 获取验证码
     * @param sms_token
     */
    @Override
    public void showUserMessage(String sms_token) {
        // Each sent code replaces the previous token and starts a fresh 60-second countdown.
        this.smsToken = sms_token;
        startCountDown();
    }

    @Override
    public void showUserInfo(UserSimpleP userSimpleP) {
        // Only a non-empty phone is saved under the "phone" key.
        if (!phone.equals(""))
            PreferenceHelper.getInstance().putString("phone", phone);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so back from
        // MainActivity cannot return to registration.
        goTo(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }

    @Override
    public void requestDataFail(String error) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching getCodeView after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    //点击屏幕，收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //点击屏幕消失键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only touches that no child view consumed reach here, so tapping empty screen hides
            // the keyboard of the focused field.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
