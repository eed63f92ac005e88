/*
 * Shows the settings menu: rows open bank cards, the address list, the withdrawal password and
 * account security, and a logout row. Logout shows progress and calls presenter.clearCart(). When
 * the presenter answers through ReloadView.onReload, the activity closes the screens down to the
 * login selection screen and opens that screen in a new task.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.form.UserForm;
import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.kaolaji.presenter.ClearCartPresenter;
import com.app.kaolaji.view.ReloadView;
import com.app.model.QiRuntimeData;
import com.app.qzl.R;

public class SettingActivity extends QiBaseActivity implements View.OnClickListener, ReloadView {

	/**
	 * Read directly in onClick, so it relies on obtainPresenter having run through getPresenter
	 * first.
	 */
	private ClearCartPresenter presenter;

	@Override
	public BasePresenter getPresenter() {
		return obtainPresenter();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);

		super.onCreateContent(savedInstanceState);

		bindViews();
	}

	private void bindViews() {

		setTitle(R.string.txt_setting);
		setLeftPic(R.drawable.icon_back_finish, v -> onBackClick(v));

		findViewById(R.id.layout_setting_bank_card).setOnClickListener(this);
		findViewById(R.id.layout_setting_address).setOnClickListener(this);
		findViewById(R.id.layout_setting_presentation_pwd).setOnClickListener(this);
		findViewById(R.id.layout_setting_account_security).setOnClickListener(this);
		findViewById(R.id.tv_login_out).setOnClickListener(this);
	}

	private void onBackClick(View v) {
		finish();
	}

	public ClearCartPresenter obtainPresenter() {

		if (presenter == null) {
			presenter = new ClearCartPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_setting_bank_card://银行卡管理
				goTo(BankCardsActivity.class);
				break;
			case R.id.layout_setting_address://收货地址
				ControllerHub.getMainController().openAddressList(0);
				break;
			case R.id.layout_setting_presentation_pwd://提现密码
				// Withdrawal password and account security open the same password screen, told
				// apart by the mode value 2 or 1.
				ControllerHub.getMainController().openForgetPassword(2);
				break;
			case R.id.layout_setting_account_security://账户安全
				ControllerHub.getMainController().openForgetPassword(1);
				break;
			case R.id.tv_login_out://退出登录
				// The progress indicator covers the time until the presenter calls onReload.
				showProgress("");
				// Logging out tells the server and drops the stored session; navigation to login
				// happens in onReload after the presenter finishes.
				presenter.clearCart();
				break;
			default:
				break;
		}
	}

	@Override
	public void onReload() {
		UserForm userForm = new UserForm();
		// The signed-in screens are closed so the login page is all that is left after logout.
		userForm.isOpenNewTask = true;
		QiRuntimeData.getInstance().finishActivityTo(LoginSelectionActivity.class.getSimpleName());
		goTo(LoginSelectionActivity.class, userForm);
	}
}
