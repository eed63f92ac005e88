/*
 * Picks an image from the gallery or camera by way of activity results. pickImage and takePhoto
 * launch the external activity through the view, and the host must forward its results to
 * onActivityResult. A gallery result is copied into the cache, and a camera result is read from
 * the file prepared in takePhoto. Either path goes to the crop activity when cropClass is set. The
 * crop result, the uncropped path, or null on cancel or failure is what reaches the callback.
 */
package com.app.base2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.app.controller.DataCallback;
import com.app.view.ActivityResultListener;
import com.app.view.PhotoPickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选图或拍照，可选经过裁剪页面，最后把图片文件路径交给回调（取消时为null）。
 * 裁剪页面从extra "param"读取图片路径、"scale"读取宽高比，并以"param"返回裁剪后的路径。
 */
public class ImagePickerPresenter extends BasePresenter implements ActivityResultListener {

    /**
     * The codes tell the three steps apart. Any other code reaching onActivityResult is ignored,
     * so this listener can share a host with other requests.
     */
    private static final int REQUEST_PICK = 0x3a1;
    private static final int REQUEST_CAMERA = 0x3a2;
    private static final int REQUEST_CROP = 0x3a3;

    private final PhotoPickerView view;
    private final Activity activity;
    private DataCallback<String> callback;
    /**
     * Null means no cropping step.
     */
    private Class<?> cropClass;
    private float scale;
    /**
     * Set by takePhoto and read when the camera returns; it is the only record of where the camera
     * was told to write.
     */
    private File photoFile;

    public ImagePickerPresenter(PhotoPickerView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /** cropClass为null时不裁剪 */
    public void setCallback(DataCallback<String> callback, Class<?> cropClass) {
        this.callback = callback;
        this.cropClass = cropClass;
    }

    /** 裁剪框宽高比，0为不限 */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_PICK);
    }

    public void takePhoto() {
        photoFile = newImageFile("photo");
        // The authority is the package name plus ".fileprovider", so a FileProvider with that
        // authority covering the cache images folder must be declared for this call to succeed.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void notifyCancel() {
        deliver(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK) {
                path = data == null || data.getData() == null ? null : copyToFile(data.getData());
            } else if (requestCode == REQUEST_CAMERA) {
                // A camera can report success without writing anything, so a missing or empty file
                // counts as no result.
                path = photoFile != null && photoFile.length() > 0 ? photoFile.getAbsolutePath() : null;
            } else if (data != null) {
                // The crop page returns its output path under "param", the same key it reads its
                // input from.
                path = data.getStringExtra("param");
            }
        }
        // A fresh gallery or camera path goes to cropping when cropClass is set. The crop's own
        // result, a null path and the no-crop case go straight to the callback, so a cancelled
        // crop delivers null rather than the uncropped image.
        if (path != null && requestCode != REQUEST_CROP && cropClass != null) {
            Intent intent = new Intent(activity, cropClass);
            intent.putExtra("param", path);
            intent.putExtra("scale", scale);
            start(intent, REQUEST_CROP);
        } else {
            deliver(path);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            view.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            notifyCancel();
        }
    }

    private void deliver(String path) {
        if (callback != null) {
            callback.dataCallback(path);
        }
    }

    private File newImageFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "images");
        dir.mkdirs();
        // Millisecond timestamps keep successive files from overwriting each other.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    /** 把相册返回的内容复制到缓存文件 */
    private String copyToFile(Uri uri) {
        File file = newImageFile("pick");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks. Any exception, including a null input stream, makes the
            // result null.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
