package com.app.view;

import android.content.Intent;

/**
 * 用于图片选取
 */
public interface PhotoPickerView {
    //显示拍照
    void showTakePictureMenu();

    //启动Activity for result
    void startActivityForResult(Intent intent, int requestCode);
}
