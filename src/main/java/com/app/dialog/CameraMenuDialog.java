/*
 * Shows a bottom-anchored menu with camera, album and cancel buttons over the activity. Each
 * button closes the menu, then calls the matching MenuListener method.
 */
package com.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.core.R;

/**
 * Bottom menu to take a photo, pick one from the album or cancel. Every button closes the menu
 * and reports the choice.
 */
public class CameraMenuDialog extends Dialog implements View.OnClickListener {
    /**
     * Called without a null check on every click, so a non-null listener is required.
     */
    private final MenuListener listener;

    public CameraMenuDialog(Activity activity, MenuListener listener) {
        super(activity);
        this.listener = listener;
        // Requested before setContentView, as Android requires; the buttons are looked up only
        // after the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_pop_menu);
        findViewById(R.id.btn_camera_pop_camera).setOnClickListener(this);
        findViewById(R.id.btn_camera_pop_album).setOnClickListener(this);
        findViewById(R.id.btn_camera_pop_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x90000000));
            // The window takes the full width and only the layout's height, sits at the bottom of
            // the screen, and uses the menu's own animation style.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.animation_camera_pop_menu);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the listener can open another screen or dialog
        // without this one still showing.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_camera_pop_camera) {
            listener.onCameraBtnClick();
        } else if (id == R.id.btn_camera_pop_album) {
            listener.onAlbumBtnClick();
        } else {
            listener.onCancelClick();
        }
    }

    public interface MenuListener {
        void onAlbumBtnClick();

        void onCameraBtnClick();

        void onCancelClick();
    }
}
