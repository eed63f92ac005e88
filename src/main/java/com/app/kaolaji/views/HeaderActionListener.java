/*
 * Click handler for a header with search, delete and message views, which it finds by id in the
 * activity's layout when constructed, so the activity's content must already be set. Search and
 * message clicks go to the main controller. A message click also hides the unread badge that
 * showRedTip made visible.
 */
package com.app.kaolaji.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.qzl.R;

public class HeaderActionListener implements View.OnClickListener {

	private View messageView;
	private TextView searchView;
	private ImageView deleteButton;
	private TextView redTip;

	public HeaderActionListener(Activity activity) {
		searchView = (TextView) activity.findViewById(R.id.tv_search);
		deleteButton = (ImageView) activity.findViewById(R.id.v_delete);
		messageView = activity.findViewById(R.id.v_message);
		redTip = (TextView) activity.findViewById(R.id.txt_red_tip);

		// These three views get this listener; the badge only displays a count.
		searchView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		messageView.setOnClickListener(this);
	}

	/**
	 * Sets the badge text to the count and shows it. A count of zero is shown as "0" rather than
	 * hiding the badge.
	 */
	public void showRedTip(int count) {
		// The tip shows the unread count.
		if (redTip != null) {
			redTip.setText(String.valueOf(count));
			redTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.tv_search:
				// The cast fixes which openSearch overload the null argument matches.
				ControllerHub.getMainController().openSearch((SimpleForm) null);
				break;
			case R.id.v_delete:
				break;
			case R.id.v_message:
				if (redTip.getVisibility() == View.VISIBLE) {
					redTip.setVisibility(View.GONE);
				}
				ControllerHub.getMainController().openMessages();
				break;
		}
	}

}
