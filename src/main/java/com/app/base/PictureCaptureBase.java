/*
 * Base view that gets a picture from the camera or the album through a lazily created
 * ImagePickerPresenter. Each entry point first creates the picker if needed and then sets the
 * callback and activity class that receive the result. It then either starts capture directly or
 * shows a chooser. The chooser is a full-screen popup menu with camera, album, cancel and a
 * subclass-defined option, or an item dialog built from R.array.array_takepic.
 */
package com.app.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.base2.ImagePickerPresenter;
import com.app.controller.DataCallback;
import com.app.core.R;
import com.app.view.PhotoPickerView;

public abstract class PictureCaptureBase extends BaseView implements PhotoPickerView {

	/**
	 * Values for startPicture's mode argument: modeMenu shows the popup menu, modeDialog the item
	 * dialog.
	 */
	protected final int modeMenu	= 0;
	protected final int modeDialog	= 1;

	private ImagePickerPresenter picker = null;

	public PictureCaptureBase() {
	}

	private void initPicker() {
		// Created once and reused with scale 1f. Every public entry calls this first, so the popup
		// and dialog handlers can use picker directly.
		if ( picker == null ) {
			picker = new ImagePickerPresenter(this ,getActivity());
			picker.setScale(1f);
		}
	}

	public void startPicture( DataCallback<String> callback ,
			Class<?> activity , int mode ) {
		initPicker();
		picker.setCallback(callback, activity);
		// Any other mode value sets the callback but shows no chooser.
		if ( modeDialog == mode) {
			showPictureDialog();
		} else if ( modeMenu == mode ) {
			showTakePictureMenu();
		}
	}

	public void takePhoto( DataCallback<String> callback , Class<?> activity ) {
		initPicker();
		picker.setCallback(callback, activity);
		picker.takePhoto();
	}

	public void pickFromAlbum(DataCallback<String> callback , Class<?> activity ) {
		initPicker();
		picker.setCallback(callback, activity);
		picker.pickImage();
	}

	protected abstract void onNormalChosen();

	@Override
	public void showTakePictureMenu() {
		View view = View.inflate(getActivity(), R.layout.camera_pop_menu_normal, null);
		final Button cameraButton 	= (Button) view.findViewById(R.id.btn_camera_pop_camera);
		final Button albumButton 	= (Button) view.findViewById(R.id.btn_camera_pop_album);
		final Button cancelButton 	= (Button) view.findViewById(R.id.btn_camera_pop_cancel);
		final Button normalButton 	= (Button) view.findViewById(R.id.btn_camera_pop_normal);
		// The popup takes the full display size, so the translucent background dims everything
		// behind the menu.
		int width	= this.getResources().getDisplayMetrics().widthPixels;
		int height	= this.getResources().getDisplayMetrics().heightPixels;
		final PopupWindow popup = new PopupWindow(
				view, width, height );
		popup.setAnimationStyle(R.style.animation_camera_pop_menu);
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( v == cameraButton ) {
					picker.takePhoto();
				} else if ( v == albumButton ) {
					picker.pickImage();
				} else if ( v == cancelButton ) {
					// nothing to do.
				} else if ( v == normalButton ) {
					onNormalChosen();
				}
				// Every button, including cancel, closes the popup after its action.
				popup.dismiss();
			}
		};
		cameraButton.setOnClickListener(listener);
		albumButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		normalButton.setOnClickListener(listener);
		popup.setBackgroundDrawable(new ColorDrawable(0x90000000));
		popup.showAtLocation(	getView() , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL , 0 , 0 );
	}


	/** 显示取照片的对话框 */
	public void showPictureDialog() {
		final String [] items = getResources().getStringArray(R.array.array_takepic);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Items map by position: 0 takes a photo, 1 opens the album and 2 cancels, so the
				// array resource must keep that order.
				switch ( which ) {
				case 0:
					picker.takePhoto();
					break;
				case 1:
					picker.pickImage();
					break;
				case 2:
					dialog.cancel();
					break;
				}
			}
		});
		// Back cannot dismiss the dialog, so it closes only when an item is picked.
		builder.setCancelable(false);

		builder.show();
	}

}
