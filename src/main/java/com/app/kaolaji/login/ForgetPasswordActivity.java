/*
 * Screen for resetting a password after SMS verification, shared by three flows chosen by
 * fromType: forgotten password, changing the login password and changing the withdrawal password.
 * The flow sets the title, the button label, the SMS purpose string and which RegisterPresenter3
 * method submits the form. A code request stores the returned token in showVerifyMessage and
 * starts a 60-second countdown on the button. Submit checks the fields in order and sends a
 * RegisterB with the token. Presenter callbacks close the screen, and errors are shown as toasts.
 */
package com.app.kaolaji.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.api.RemoteApi;
import com.app.form.UserForm;
import com.app.kaolaji.presenter.RegisterPresenter3;
import com.app.kaolaji.view.VerifyView;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.RegisterB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

/**
 * 此类描写叙述的是：忘记密码界面
 */
public class ForgetPasswordActivity extends QiBaseActivity implements View.OnClickListener, VerifyView {
	/**
	 * Kept so onDestroy can cancel the running countdown; each new code replaces the reference.
	 */
	CountDownTimer countDownTimer;
	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView getCodeButton;
	private EditText passwordEdit;
	private ImageView clearPasswordButton;
	private ImageView clearConfirmButton;
	private EditText confirmPasswordEdit;
	private TextView submitButton;
	private LinearLayout phoneLayout;
	private RegisterPresenter3 presenter = null;
	/**
	 * Filled only by showVerifyMessage; submit will not proceed while it is empty.
	 */
	private String smsToken = "";
	private int fromType = 0;// 0 找回密码 1更改登录密码 2更改提现密码
	@Override
	protected BasePresenter getPresenter() {
		if (presenter == null)
			presenter = new RegisterPresenter3(this);
		return presenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forgetpassword);
		super.onCreateContent(savedInstanceState);
		UserForm userForm = (UserForm) getParam();
		if (userForm == null) {
			userForm = new UserForm();
		}
		// Taken from clikFrom of the passed form, or of a fresh UserForm when none is passed.
		// Values outside 0 to 2 leave the title unset and make the code and submit buttons do
		// nothing beyond their checks.
		fromType = userForm.clikFrom;

		initViews();
		initListeners();
	}

	private void initViews() {
		setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		phoneEdit = (EditText) findViewById(R.id.edt_forgetpwd_phone);
		codeEdit = (EditText) findViewById(R.id.edt_forgetpwd_code);
		getCodeButton = (TextView) findViewById(R.id.tv_forgetpwd_getcode);
		passwordEdit = (EditText) findViewById(R.id.edt_forgetpwd_password);
		clearPasswordButton = (ImageView) findViewById(R.id.iv_forgetpwd_del);
		clearConfirmButton = (ImageView) findViewById(R.id.iv_forgetpwd_del_again);
		confirmPasswordEdit = (EditText) findViewById(R.id.edt_forgetpwd_again);
		submitButton = (TextView) findViewById(R.id.tv_forgetpwd);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        if (fromType == 0) {
            setTitle(R.string.txt_forget_password);
            submitButton.setText(getResString(R.string.txt_go_login));
        } else if (fromType == 1) {
            setTitle(R.string.txt_setting_login_pwd);
            submitButton.setText(getResString(R.string.string_confirm_revision));
        } else if (fromType == 2) {
            setTitle(R.string.txt_setting_presentation_pwd);
            submitButton.setText("");
            submitButton.setText(getResString(R.string.string_confirm_revision));
        }
    }

	private void initListeners() {
		getCodeButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		clearConfirmButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.tv_forgetpwd_getcode) {// 获取验证码
			// Each flow sends its own purpose string to the same SMS request.
			if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                if (fromType == 0) {
                    presenter.sendSmsCode(phoneEdit.getText().toString().trim(), "forget_password");
                } else if (fromType == 1) {
                    presenter.sendSmsCode(phoneEdit.getText().toString().trim(), "reset_password");
                } else if (fromType == 2) {
                    presenter.sendSmsCode(phoneEdit.getText().toString().trim(), "reset_withdraw_password");
                }
            } else {
                showToast(R.string.txt_edt_hint_regist_mobile_number);
            }
			// Focus moves to the code field even when the phone is empty and no request is sent.
			codeEdit.setFocusable(true);
			codeEdit.setFocusableInTouchMode(true);
			codeEdit.requestFocus();
		} else if (arg0.getId() == R.id.iv_forgetpwd_del) {// 清空第一次密码输入框
			passwordEdit.setText("");
		} else if (arg0.getId() == R.id.iv_forgetpwd_del_again) {// 清空再次输入密码框
			confirmPasswordEdit.setText("");
		} else if (arg0.getId() == R.id.tv_forgetpwd) {
			// The checks stop at the first failure. They run in this order: phone, code, password
			// present, length 6 to 12 after trimming (5 or 13 characters fail),
			// CommonUtils.isValidPassword, confirmation present and equal, then a token from a
			// code request.
			if (TextUtils.isEmpty(phoneEdit.getText().toString().trim()))
				showToast(R.string.txt_edt_hint_regist_mobile_number);
			else if (TextUtils.isEmpty(codeEdit.getText().toString().trim()))
				showToast(R.string.txt_edt_hint_mobile_verity);
			else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim()))
				showToast(R.string.txt_edt_hint_mobile_password);
			else if (passwordEdit.getText().toString().trim().length() < 6
					|| passwordEdit.getText().toString().trim().length() > 12)
				showToast(R.string.txt_edt_hint_mobile_password);
			else if (!CommonUtils.isValidPassword(passwordEdit.getText().toString().trim())) {
				showToast(R.string.txt_edt_hint_password);
			}
			else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim()))
				showToast(R.string.txt_edt_hint_mobile_password_again);
			else if (!passwordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim()))
				showToast(R.string.txt_edt_hint_mobile_password_equals);
			else if (TextUtils.isEmpty(smsToken))
				showToast(R.string.txt_edt_hint_get_verity);
			else {
				// Every text value is trimmed, so leading or trailing spaces in the password are
				// dropped before sending.
				RegisterB p = new RegisterB();
				// 完善信息
				p.setMobile(phoneEdit.getText().toString().trim());
				p.setAuth_code(codeEdit.getText().toString().trim());
				p.setPassword(passwordEdit.getText().toString().trim());
				p.setVerify_password(confirmPasswordEdit.getText().toString().trim());
				p.setSms_token(smsToken);
				// The flow decides the presenter call: 0 uses register, 1 uses login and 2 uses
				// completeRegistration.
				if (fromType == 0) {
					presenter.register(p);
				} else if (fromType == 1) {
					presenter.login(p);
				} else if (fromType == 2) {
					presenter.completeRegistration(p);
				}

			}
		}

	}

	@Override
	public void onVerifyStart() {
        finish();
    }

	@Override
	public void showVerifyMessage(String message) {
		// Called when the code request succeeds; the message is the token that is later sent with
		// the form.
		smsToken = message;
		startCountDown();// 发送验证码成功进行倒计时

	}

	@Override
	public void onVerifySuccess() {
		finish();
	}

	/**
	 * Sets the cached current user's withdraw-password flag to 1 before closing, if a user is
	 * cached.
	 */
	@Override
	public void onVerifyFailure() {
		UserSimpleP user = RemoteApi.getInstance().getCurrentUser();
		if (user != null)
			user.setIs_withdraw_password(1);
		finish();

	}
	
	@Override
	public void requestDataFail(String message) {
		showToast(message);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// A touch that reaches the activity hides the focused view's keyboard; flag 2 is
		// HIDE_NOT_ALWAYS.
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		}
		return super.onTouchEvent(motionEvent);
	}

	/**
	 * 倒计时
	 */
	public void startCountDown() {
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows the remaining whole seconds between two string resources and keeps the
				// button unclickable and grey until onFinish restores it.
				getCodeButton.setText(getResString(R.string.txt_mobile_verity_again_send)
						+ millisUntilFinished / 1000 + getResString(R.string.txt_mobile_verity_again_send_sec));
				getCodeButton.setClickable(false);
				getCodeButton.setTextColor(Color.parseColor("#999999"));
			}

			@Override
			public void onFinish() {

				getCodeButton.setText(R.string.txt_edt_hint_getcode);
				getCodeButton.setClickable(true);
				getCodeButton.setTextColor(Color.parseColor("#ffff4061"));
			}

		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the ticks from updating the button after the screen is gone.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}
}
