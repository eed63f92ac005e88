/*
 * Declares image loading: a synchronous Bitmap fetch, an asynchronous one with a DataCallback, and
 * display methods that load a URL into an ImageView. Most display methods take a Boolean
 * DataCallback for the outcome, with variants for size, rounding and placeholders.
 */
package com.app.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.picasso.RoundCornerTransformation;

/**
 * 统一图片加载、缓存
 */
public interface ImageLoader {
    //加载网络图片，并转换成 bitmap
    Bitmap loadBitmap(String url);

    //异步加载图片
    void loadBitmapAsync(String url, DataCallback<Bitmap> callback);

    //使用默认配置加载图片
    void display(final String url, ImageView view);

    /**
     * Same as the next overload without the result callback.
     */
    void displayWithFlag(String url, ImageView view, boolean mark);

    //返回网络资源加载结果
    void displayWithFlag(String url, ImageView view, boolean mark, DataCallback<Boolean> back);

    //带宽度,而且返回结果的图片请求
    void displayWithFlagAndSize(String url, ImageView view, boolean mark,
                                int max_width, DataCallback<Boolean> callback);

    //显示圆角图片
    void displayRounded(String url, ImageView view, int dp, RoundCornerTransformation.CornerType corners,
                        int strokeColor, DataCallback<Boolean> callback);

    //带结果回调的图片加载
    void displayWithPlaceholder(String url, ImageView view, int defaultPic, DataCallback<Boolean> callback);

    //按指定宽高加载图片
    void displayWithSize(String url, ImageView view, int w, int h, DataCallback<Boolean> back);

    //调用方进行转换
    Bitmap transformBitmap(Context ctx, Bitmap bitmap, int res_t);

    void displayCached(String url, ImageView coverIv);
}
