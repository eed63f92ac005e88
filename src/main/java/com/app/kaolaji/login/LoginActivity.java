/*
 * Handles sign-in by phone number with either a password or an SMS code, chosen by UserForm.type:
 * 1 selects code login and any other value password login. Taps go through onClick, which checks
 * the phone number, the agreement box and the mode's own field before calling LoginPresenter; the
 * presenter answers through the RegisterView callbacks. Requesting a code stores the returned
 * value in verifyCode and starts a 60-second countdown on the get-code text, and code login
 * refuses to submit until that value exists. Successful login or registration opens MainActivity,
 * while showRegister hands the mobile number, auth code and SMS token to InviteActivity.
 */
package com.app.kaolaji.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.form.UserForm;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.common.LinkSpan;
import com.app.kaolaji.presenter.LoginPresenter;
import com.app.kaolaji.view.RegisterView;
import com.app.model.QiRuntimeData;
import com.app.model.protocol.bean.RegisterB;
import com.app.qzl.R;
import com.app.util.PreferenceHelper;

public class LoginActivity extends QiBaseActivity implements View.OnClickListener, RegisterView {

    private EditText phoneEdit;
    private EditText passwordEdit; //密码登录时，密码输入框
    private EditText codeEdit; //验证码登录时验证码输入框
    private TextView getCodeText; //获取验证码文本
    private CheckBox agreeBox;
    private TextView protocolText;
    private int loginType; //登录类型:1-验证码登录、其他-密码登录
    private LoginPresenter presenter;
    /**
     * Stays empty until showRegisterMessage stores the send result; code login submits it
     * alongside the typed code and is blocked while it is empty.
     */
    private String verifyCode = ""; // 发送验证码后返回的值

    @Override
    protected BasePresenter getPresenter() {
        // Created lazily on first request and reused, so onClick's presenter field refers to the
        // same instance.
        if (null == presenter) presenter = new LoginPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreateContent(savedInstanceState);
        // Only the type field of the form is used here.
        UserForm userForm = (UserForm) getParam();
        if (null == userForm) { // 参数为空，则关闭页面
            finish();
            return;
        }
        loginType = userForm.type;
        initViews();
    }

    private void initViews() {
        //1.输入框对象获取
        phoneEdit = findViewById(R.id.edt_login_phone);
        passwordEdit = findViewById(R.id.edt_login_password);

        //2.按钮、跳转功能文本
        TextView loginBtn = findViewById(R.id.tv_login);
        TextView registerTxt = findViewById(R.id.txt_login_phone_register);
        TextView forgetPasswordTxt = findViewById(R.id.txt_forget_password);
        agreeBox = findViewById(R.id.box_login);
        protocolText = findViewById(R.id.txt_protocol);

        //3.控制登录组件UI展示
        // ui:密码登录、验证码登录
        final View loginPasswordRoot = findViewById(R.id.ll_password);
        final View loginCodeRoot = findViewById(R.id.ll_code);

        getCodeText = (TextView) findViewById(R.id.tv_register_getcode);
        codeEdit = (EditText) findViewById(R.id.edt_register_code);

        getCodeText.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // Must follow setOnClickListener, because setting a listener makes a view clickable again;
        // after this, only bindLoginButtonState's watcher enables the button.
        loginBtn.setClickable(false); // 初始不可点击，当editText非空时可点击
        registerTxt.setOnClickListener(this);
        forgetPasswordTxt.setOnClickListener(this);

        protocolText.setOnClickListener(this);
        setupAgreementText();
        // 密码/验证码登录组件初始化
        // 1.控制UI展示
        if (loginType == 1) { // 验证码登录
            loginCodeRoot.setVisibility(View.VISIBLE);
            forgetPasswordTxt.setVisibility(View.GONE);
        } else { // 密码登录
            loginPasswordRoot.setVisibility(View.VISIBLE);
            forgetPasswordTxt.setVisibility(View.VISIBLE);

            // Prefills the phone number saved by onRegisterStart, in password mode only;
            // setSelection places the cursor after the last digit.
            String phone = PreferenceHelper.getInstance().getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                phoneEdit.setSelection(phone.length());
            }
        }
        // 2.登录时参数初始化
        if (loginType == 1) {
            // 验证码登录
            bindLoginButtonState(codeEdit, loginBtn);
        } else { // 密码登录
            // Only the mode's secret field drives the button state; the phone field is not
            // watched, so onClick validates it instead.
            bindLoginButtonState(passwordEdit, loginBtn);
        }
    }

    private static final String preProtocolText = "点击同意即表示阅读并同意《服务协议》与《隐私政策》。";

    private void setupAgreementText() {
        // Same indices as in InviteActivity: 12–18 and 19–25 span the two bracketed titles,
        // brackets included.
        String protocol1 = preProtocolText.substring(12, 18);
        String privacy1 = preProtocolText.substring(19, 25);

        int registerProtocolStartIndex = preProtocolText.indexOf(protocol1);
        int registerProtocolEndIndex = registerProtocolStartIndex + protocol1.length();
        int privacyProtocolStartIndex = preProtocolText.indexOf(privacy1);
        int privacyProtocolEndIndex = privacyProtocolStartIndex + privacy1.length();

        SpannableString ss = new SpannableString(preProtocolText);
        ss.setSpan(new LinkSpan(registerLinkListener, this), registerProtocolStartIndex, registerProtocolEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(privacyLinkListener, this), privacyProtocolStartIndex, privacyProtocolEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps link taps from painting a press colour.
        protocolText.setHighlightColor(Color.parseColor("#00FFFFFF"));
        protocolText.setText(ss);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private View.OnClickListener registerLinkListener = v -> openRegisterAgreement(v);

    private View.OnClickListener privacyLinkListener = v -> openPrivacyAgreement(v);

    private static void openRegisterAgreement(View widget) {
        ControllerHub.getMainController().openUrl("m/agreement/register");
    }

    private static void openPrivacyAgreement(View widget) {
        ControllerHub.getMainController().openUrl("m/agreement/privacy_policies");
    }

    /**
     * 绑定登录按钮点击状态
     */
    public static void bindLoginButtonState(EditText target, TextView sourceButton) {
        // On every edit the watcher reads target rather than s and sets clickable and background
        // from its length. Zero characters disables the button and shows item_shape_press; one or
        // more enables it with selector_btn_press.
        target.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (target.getText().length() < 1) {
                    sourceButton.setClickable(false);
                    sourceButton.setBackgroundResource(R.drawable.item_shape_press);
                } else {
                    sourceButton.setClickable(true);
                    sourceButton.setBackgroundResource(R.drawable.selector_btn_press);
                }
            }
        });
    }

    @Override
    public void onRegisterStart() {
        // Saves the trimmed phone number so the next password-mode launch prefills it.
        PreferenceHelper.getInstance().putString("phone", phoneEdit.getText().toString().trim());
        // Asks QiRuntimeData to finish activities back to the one named by MainActivity's simple
        // class name, then opens MainActivity with an empty SimpleForm.
        QiRuntimeData.getInstance().finishActivityTo(MainActivity.class.getSimpleName());
        goTo(MainActivity.class, new SimpleForm());
    }

    @Override
    public void showRegisterMessage(String code) {
        showToast("验证码成功");
        verifyCode = code;
        // Counts 60 s in 1 s ticks and shows whole seconds: 42300 ms left gives 42. The get-code
        // text stays disabled from onClick until onFinish.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                // Re-enables sending only when the phone has exactly 11 characters; with any other
                // length the text stays disabled.
                if (phoneEdit.getText().toString().length() == 11) {
                    getCodeText.setText("获取验证码");
                    getCodeText.setEnabled(true);
                } else {
                    getCodeText.setText("获取验证码");
                    getCodeText.setEnabled(false);
                }
            }
        }.start();
    }

    @Override
    public void onRegisterSuccess() {
        QiRuntimeData.getInstance().finishActivityTo(MainActivity.class.getSimpleName());
        goTo(MainActivity.class, new SimpleForm());
    }

    @Override
    public void showRegister(RegisterB registerB) {
        SimpleForm simpleForm = new SimpleForm();
        // Copies the three values InviteActivity needs into its parameter form. This screen then
        // finishes, so backing out of the invite step does not return here.
        simpleForm.setSms_token(registerB.getSms_token());
        simpleForm.setAuth_code(registerB.getAuth_code());
        simpleForm.setMobile(registerB.getMobile());
        goTo(InviteActivity.class, simpleForm);
        finish();
    }

    /**
     * 失败的回调
     */
    @Override
    public void onRegisterFailure() {
        // Restores the get-code text so a failed send can be retried at once.
        getCodeText.setText("获取验证码");
        getCodeText.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            String phone = phoneEdit.getText().toString();
            String verifyCode2 = codeEdit.getText().toString();
            // Rejects empty or short numbers: 7 digits fails, while 11 or more passes this check.
            if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                showToast(R.string.txt_edt_hint_mobile);
                return;
            }

            if (!agreeBox.isChecked()) {
                showToast(R.string.txt_edt_hint_agreement);
                return;
            }

            if (loginType == 1) { // 验证码登录
                // verifyCode is set only after a successful send, so a code typed without
                // requesting one is stopped here.
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(getResString(R.string.txt_edt_hint_get_verity));
                    return;
                }

                if (TextUtils.isEmpty(verifyCode2)) {
                    showToast(getResString(R.string.txt_edt_hint_mobile_verity));
                    return;
                }
                // Passes the typed code and the stored send result; the last argument is empty.
                presenter.register(phone, verifyCode2, verifyCode, "");
            } else {// 密码登录
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.txt_edt_hint_mobile_password);
                    return;
                }
                presenter.login(phone, password);
            }

        } else if (v.getId() == R.id.txt_login_phone_register) { // 关闭当前页面
            finish();
        } else if (v.getId() == R.id.tv_register_getcode) { // 验证码交互获取验证码
            String phone = phoneEdit.getText().toString();
            // Requesting a code only needs a non-empty phone number, unlike submit's 11-character
            // minimum.
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.txt_edt_hint_mobile);
                return;
            }
            // Disabled before the request so repeated taps do not resend; the countdown's onFinish
            // or onRegisterFailure turns it back on.
            getCodeText.setEnabled(false);
            presenter.sendSmsCode(phoneEdit.getText().toString(), "register");
        } else if (v.getId() == R.id.txt_forget_password) { // 密码登录忘记密码
            // Clears both fields, then opens the forget-password flow with argument 0.
            phoneEdit.setText("");
            passwordEdit.setText("");
            ControllerHub.getMainController().openForgetPassword(0);
        }
    }

    @Override
    public void requestDataFail(String demand) {
        // Request failures arrive as text and are shown unchanged as a toast.
        showToast(demand);
    }
}
