/*
 * Lets a subclass obtain an image path either by taking a photo or by choosing one from the album,
 * with the result delivered through a DataCallback. Every public entry point first creates the
 * single ImagePickerPresenter lazily, then stores the callback and target class on it, and only
 * then shows a chooser or starts a picker. The chooser is either a CameraMenuDialog or a plain
 * AlertDialog list, and both forward the user's choice to the same presenter. Camera use on newer
 * platforms goes through a runtime permission request, and the answer comes back in
 * onRequestPermissionsResult.
 */
package com.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.app.base2.BasePresenter;
import com.app.base2.ImagePickerPresenter;
import com.app.controller.DataCallback;
import com.app.core.R;
import com.app.dialog.CameraMenuDialog;
import com.app.view.PhotoPickerView;

/**
 * 实现拍照界面的基类
 */
public abstract class BaseCameraActivity extends QiBaseActivity implements PhotoPickerView {

    /**
     * Holds a single entry, so the permission result only needs its first grant value checked.
     */
    private String[] perms = {Manifest.permission.CAMERA};
    /**
     * Ties the permission request made from the menu to its answer in onRequestPermissionsResult.
     */
    private final int PERMS_REQUEST_CODE = 200;

    protected final int CAMERA_STYLE_MENU = 0;
    protected final int CAMERA_STYLE_DIALOG = 1;

    private ImagePickerPresenter cameraPresenter = null;

    /**
     * A style that matches neither constant still sets the callback but shows no chooser, so
     * nothing further happens until another entry point is called.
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
     * Opens the album straight away without a chooser, once the callback is in place.
     */
    public void selectAlbum(DataCallback<String> onPictureCallback, Class<?> targetClass) {
        initPresenter();
        cameraPresenter.setCallback(onPictureCallback, targetClass);
        cameraPresenter.pickImage();
    }

    /**
     * Starts the camera straight away and never requests the camera permission.
     */
    public void camera(DataCallback<String> onPictureCallback, Class<?> targetClass) {
        initPresenter();
        cameraPresenter.setCallback(onPictureCallback, targetClass);
        cameraPresenter.takePhoto();
    }

    @Override
    public void showTakePictureMenu() {
        new CameraMenuDialog(this, new CameraMenuDialog.MenuListener() {
            @Override
            public void onAlbumBtnClick() {
                cameraPresenter.pickImage();
            }

            @Override
            public void onCameraBtnClick() {
                // Runtime permissions apply above Lollipop MR1 (API 23 and later), so the photo is
                // started from onRequestPermissionsResult only once the permission is granted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    cameraPresenter.takePhoto();
                }
            }

            @Override
            public void onCancelClick() {
                cameraPresenter.notifyCancel();
            }
        }).show();
    }

    public void showTakePictureDialog() {
        // The switch below maps list positions to actions, so items 0, 1 and 2 of this array must
        // keep the order photo, album, cancel.
        String[] addressMenuItems = this.getResources().getStringArray(R.array.array_takepic);
        new AlertDialog.Builder(this).setItems(addressMenuItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraPresenter.takePhoto();
                        break;

                    case 1:
                        cameraPresenter.pickImage();
                        break;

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
            // An empty result array, which occurs when the request is interrupted, counts as
            // denied and only shows a toast.
            boolean isGrantedPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (isGrantedPermission) {
                cameraPresenter.takePhoto();
            } else {
                showToast(R.string.no_permissions);
            }
        }
    }

    /**
     * Creates the presenter only once, so later calls reuse the same instance and its
     * activity-result registration.
     */
    private void initPresenter() {
        if (cameraPresenter == null) {
            cameraPresenter = new ImagePickerPresenter(this, this);
            this.setActivityResult(cameraPresenter);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        if (cameraPresenter == null) {
            cameraPresenter = new ImagePickerPresenter(this, this);
            this.setActivityResult(cameraPresenter);
        }
        return cameraPresenter;
    }

}
