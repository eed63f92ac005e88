/*
 * Thin wrapper over the shared ImageLoader that supplies this presenter's default placeholder.
 * Each call fetches the loader from ControllerLocator and forwards to the matching display method,
 * so plain, placeholder, uncached and rounded loads share one default.
 */
package com.app.base2;

import android.widget.ImageView;

import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.controller.ImageLoader;
import com.app.picasso.RoundCornerTransformation;

/**
 * 图片显示：以构造时给出的默认图为占位图，交给ImageLoader加载
 */
public class ImageDisplayPresenter {

    /** 默认占位图，0或负数表示没有 */
    private final int defaultResId;

    public ImageDisplayPresenter(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    private ImageLoader loader() {
        return ControllerLocator.getImageLoader();
    }

    public void displayImage(String url, ImageView iv) {
        // Only a positive default goes through the placeholder variant; otherwise the loader's
        // plain display is used.
        if (defaultResId > 0) {
            displayImage(url, iv, defaultResId);
        } else {
            loader().display(url, iv);
        }
    }

    public void displayImage(String url, ImageView iv, int placeholderRes) {
        displayImage(url, iv, placeholderRes, null);
    }

    public void displayImage(String url, ImageView iv, int placeholderRes, DataCallback<Boolean> callback) {
        loader().displayWithPlaceholder(url, iv, placeholderRes, callback);
    }

    /** 不经缓存直接加载（同一地址的图片可能已被替换） */
    public void displayImageNoCache(String url, ImageView iv) {
        loader().displayWithFlag(url, iv, false);
    }

    public void displayPlaceholder(String url, ImageView iv) {
        // Passes defaultResId as it stands, even when it is 0 or negative.
        displayImage(url, iv, defaultResId, null);
    }

    public void displayRounded(String url, ImageView iv, int radius, RoundCornerTransformation.CornerType corners,
                               int placeholderRes, DataCallback<Boolean> callback) {
        loader().displayRounded(url, iv, radius, corners, placeholderRes, callback);
    }

    public void displayRounded(String url, ImageView iv, int radius, RoundCornerTransformation.CornerType corners) {
        // Rounded corners with the default placeholder and no completion callback.
        displayRounded(url, iv, radius, corners, defaultResId, null);
    }
}
