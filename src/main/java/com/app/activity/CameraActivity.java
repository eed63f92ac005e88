/*
 * Asks the user for a picture source and returns the chosen image path to a DataCallback, using a
 * bottom popup or a list dialog as the chooser. A single ImagePickerPresenter is created lazily on
 * the first call to takePicture, selectAlbum or camera, or to getPresenter. The callback and
 * target class are stored on it before any chooser appears, and every button in the choosers acts
 * only on that shared presenter. On newer platforms the camera button asks for the camera
 * permission first, and the photo then starts from onRequestPermissionsResult if the permission
 * was granted.
 */
package com.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.base2.BasePresenter;
import com.app.base2.ImagePickerPresenter;
import com.app.controller.DataCallback;
import com.app.core.R;
import com.app.view.PhotoPickerView;

/**
 * Title: 实现拍照界面的基类
 */
public abstract class CameraActivity extends SimpleCoreActivity implements PhotoPickerView {

    /**
     * Has exactly one entry, matching the single grant value read in onRequestPermissionsResult.
     */
    private String[] perms = {Manifest.permission.CAMERA};
    /**
     * Request code checked in onRequestPermissionsResult, so that answers to unrelated requests
     * are ignored.
     */
    private final int PERMS_REQUEST_CODE = 200;

    protected final int CAMERA_STYLE_MENU = 0;
    protected final int CAMERA_STYLE_DIALOG = 1;

    private ImagePickerPresenter cameraPresenter = null;

    /**
     * The callback is set before any chooser opens, because the popup and dialog listeners use
     * cameraPresenter directly. A style value other than the two constants shows nothing.
     */
    public void takePicture(DataCallback<String> onPictureCallback, Class<?> targetClass, int style) {
        initPresenter();
        cameraPresenter.setCallback(onPictureCallback, targetClass);
        if (style == CAMERA_STYLE_DIALOG) {
            this.showTakePictureDialog();

        } else if (style == CAMERA_STYLE_MENU) {
            this.showTakePictureMenu();
        }
    }

    /**
     * Skips the chooser and goes straight to the album picker.
     */
    public void selectAlbum(DataCallback<String> onPictureCallback, Class<?> targetClass) {
        initPresenter();
        cameraPresenter.setCallback(onPictureCallback, targetClass);
        cameraPresenter.pickImage();
    }

    /**
     * Skips the chooser and the permission request and starts the camera directly.
     */
    public void camera(DataCallback<String> onPictureCallback, Class<?> targetClass) {
        initPresenter();
        cameraPresenter.setCallback(onPictureCallback, targetClass);
        cameraPresenter.takePhoto();
    }

    @Override
    public void showTakePictureMenu() {
        // The popup is anchored to the first child of the activity's content view, so
        // setContentView must have run before this is called.
        ViewGroup viewRootWindow = (ViewGroup) CameraActivity.this
                .findViewById(android.R.id.content);
        View mainLayout = ((ViewGroup) viewRootWindow).getChildAt(0);
        View view = View.inflate(CameraActivity.this,
                R.layout.camera_pop_menu, null);
        final Button btnCamera = (Button) view.findViewById(R.id.btn_camera_pop_camera);
        final Button btnAlbum = (Button) view.findViewById(R.id.btn_camera_pop_album);
        final Button btnCancel = (Button) view.findViewById(R.id.btn_camera_pop_cancel);
        // The popup is sized to the full display, so its background covers the whole screen, and
        // the layout positions the buttons inside that area.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(view, screenWidth, screenHeight);

        popWindow.setAnimationStyle(R.style.animation_camera_pop_menu);
        // Setting it focusable lets the popup take key events, so the back key closes it. Touches
        // outside are not passed through.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are told apart by reference, so one listener serves all three buttons.
                if (v == btnCamera) {
                    // From API 23 onward the camera starts only after onRequestPermissionsResult
                    // reports that the permission was granted.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        requestPermissions(perms, PERMS_REQUEST_CODE);
                    } else {
                        cameraPresenter.takePhoto();
                    }
                } else if (v == btnAlbum) {
                    cameraPresenter.pickImage();
                } else if (v == btnCancel) {
                    cameraPresenter.notifyCancel();
                }
                // Runs for every button, so the popup always closes whatever the choice. A camera
                // tap therefore closes it before the permission answer arrives.
                popWindow.dismiss();
            }
        };

        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        // Shown with zero offsets at bottom centre, which places the full-screen popup over the
        // whole window.
        popWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void showTakePictureDialog() {
        // Positions 0, 1 and 2 of this array must read photo, album and cancel, because the switch
        // below acts on list positions alone.
        String[] addressMenuItems = this.getResources().getStringArray(R.array.array_takepic);
        new AlertDialog.Builder(this)
                .setItems(addressMenuItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                cameraPresenter.takePhoto();
                                break;
                            case 1:
                                cameraPresenter.pickImage();
                                break;
                            // Cancelling tells the presenter before the dialog closes. The dialog
                            // is not cancellable, so this item is the only way to leave it without
                            // choosing.
                            case 2:
                                cameraPresenter.notifyCancel();
                                dialog.cancel();
                                break;
                        }
                    }
                }).setCancelable(false).show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMS_REQUEST_CODE) {
            // A denied request, or an empty result array from an interrupted request, shows a
            // toast and does not start the camera.
            boolean isGrantedPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGrantedPermission) {
                cameraPresenter.takePhoto();
            } else {
                showToast(R.string.no_permissions);
            }
        }
    }

    /**
     * Creates the presenter on first use only and passes it to setActivityResult, so repeated
     * calls do not create or register a second one.
     */
    private void initPresenter() {
        if (cameraPresenter == null) {
            cameraPresenter = new ImagePickerPresenter(this, this);
            this.setActivityResult(cameraPresenter);
        }
    }

    /**
     * Creates the presenter the same way as initPresenter if needed, so callers of getPresenter
     * get the same shared instance.
     */
    @Override
    protected BasePresenter getPresenter() {
        if (cameraPresenter == null) {
            cameraPresenter = new ImagePickerPresenter(this, this);
            this.setActivityResult(cameraPresenter);
        }
        return cameraPresenter;
    }

}
