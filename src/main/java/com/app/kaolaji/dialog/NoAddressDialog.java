/*
 * Modal shown when no address exists. Confirming switches the main controller to tab index 1,
 * while the close icon only dismisses. Either button clears the host activity reference and nulls
 * the dialog, so the instance is single-use.
 */
package com.app.kaolaji.dialog;

import android.view.View;

import com.app.activity.QiBaseActivity;
import com.app.dialog.BaseDialog;
import com.app.controller.ControllerHub;
import com.app.qzl.R;

public class NoAddressDialog extends BaseDialog {

	@Override
	public void initViews() {
		super.initViews();
		dialog.findViewById(R.id.imgView_close).setOnClickListener(this);
		dialog.findViewById(R.id.txt_confirm).setOnClickListener(this);
	}

	public NoAddressDialog(QiBaseActivity activity) {
		super(activity);
		this.hostActivity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_confirm) {
			ControllerHub.getMainController().setTabIndex(1);
			hostActivity = null;
			dialog.dismiss();
			dialog = null;
		} else if (id == R.id.imgView_close) {
			hostActivity = null;
			dialog.dismiss();
			dialog = null;
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.dialog_no_address;
	}

}
