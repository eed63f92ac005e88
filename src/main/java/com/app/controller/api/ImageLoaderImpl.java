/*
 * Wraps Glide behind the ImageLoader interface as a lazily created singleton. Every ImageView
 * method builds a RequestOptions set and funnels through load, which attaches a listener only when
 * a callback is given and still lets Glide set the image or error drawable itself. Bitmaps come
 * either blocking through loadBitmap or asynchronously through loadBitmapAsync, both using the
 * RuntimeData context rather than a view. Caching follows Glide's defaults except where the
 * options skip or extend them.
 */
package com.app.controller.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.controller.DataCallback;
import com.app.controller.ImageLoader;
import com.app.model.RuntimeData;
import com.app.picasso.RoundCornerTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading and caching on Glide. Callbacks of the display methods get true when the image
 * was shown and false when it failed.
 */
public class ImageLoaderImpl implements ImageLoader {
    private static ImageLoaderImpl instance;

    public static synchronized ImageLoaderImpl getInstance() {
        if (instance == null) {
            instance = new ImageLoaderImpl();
        }
        return instance;
    }

    /** The memory cache size (bytes) counts only when it comes before the first image load. */
    public static synchronized ImageLoaderImpl getInstance(int memoryCacheSize) {
        if (instance == null) {
            // Runs only while no instance exists; once one does, the size argument is ignored.
            Glide.init(context(), new GlideBuilder().setMemoryCache(new LruResourceCache(memoryCacheSize)));
        }
        return getInstance();
    }

    private static Context context() {
        return RuntimeData.getInstance().getContext();
    }

    private void load(String url, ImageView view, RequestOptions options, final DataCallback<Boolean> callback) {
        // Glide.with(view) ties the request to the view's host lifecycle, so it is cancelled when
        // that host goes away.
        RequestBuilder<Drawable> request = Glide.with(view).load(url).apply(options);
        if (callback != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    callback.dataCallback(false);
                    // Returning false lets Glide still apply the error drawable; true would leave
                    // the view untouched.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.dataCallback(true);
                    // Returning false lets Glide set the drawable on the view as usual.
                    return false;
                }
            });
        }
        request.into(view);
    }

    private static RequestOptions placeholder(int res) {
        // Resource ids are positive, so 0 or less means no placeholder; the same id serves as both
        // placeholder and error image.
        return res > 0 ? new RequestOptions().placeholder(res).error(res) : new RequestOptions();
    }

    /** Blocks until loaded: not on the main thread. Null when it fails. */
    @Override
    public Bitmap loadBitmap(String url) {
        try {
            // Any exception, whether from a failed load, an interruption or a call on the main
            // thread, ends in the null return.
            return Glide.with(context()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadBitmapAsync(String url, final DataCallback<Bitmap> callback) {
        Glide.with(context()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Failures reach the callback as null, so callers must check for it.
                callback.dataCallback(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.dataCallback(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void display(String url, ImageView view) {
        load(url, view, new RequestOptions(), null);
    }

    @Override
    public void displayWithFlag(String url, ImageView view, boolean mark) {
        displayWithFlag(url, view, mark, null);
    }

    /** mark false loads past the caches (the image at the address may have changed). */
    @Override
    public void displayWithFlag(String url, ImageView view, boolean mark, DataCallback<Boolean> back) {
        // For example, with mark false nothing is read from or written to the memory or disk
        // cache, so every display fetches the URL again.
        load(url, view, mark ? new RequestOptions()
                : new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE), back);
    }

    @Override
    public void displayWithFlagAndSize(String url, ImageView view, boolean mark, int max_width,
                                       DataCallback<Boolean> callback) {
        // Caps the width at max_width while keeping the original height, and fitCenter keeps the
        // aspect ratio within that box.
        load(url, view, (mark ? new RequestOptions() : new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).override(max_width, Target.SIZE_ORIGINAL).fitCenter(), callback);
    }

    /** dp is the corner radius in pixels; the int after the corners is the placeholder image. */
    @Override
    public void displayRounded(String url, ImageView view, int dp, RoundCornerTransformation.CornerType corners,
                               int strokeColor, DataCallback<Boolean> callback) {
        // The placeholder and error drawable are not passed through the corner transform; only the
        // loaded image is rounded.
        load(url, view, placeholder(strokeColor).transform(new RoundCornerTransformation(dp, corners)), callback);
    }

    @Override
    public void displayWithPlaceholder(String url, ImageView view, int defaultPic, DataCallback<Boolean> callback) {
        load(url, view, placeholder(defaultPic), callback);
    }

    @Override
    public void displayWithSize(String url, ImageView view, int w, int h, DataCallback<Boolean> back) {
        // Loads at w by h pixels; Target.SIZE_ORIGINAL in either place keeps that dimension.
        load(url, view, new RequestOptions().override(w, h), back);
    }

    /** Rounds the corners of the bitmap with radius res_t pixels. */
    @Override
    public Bitmap transformBitmap(Context ctx, Bitmap bitmap, int res_t) {
        // Draws on Glide's bitmap pool, so the returned bitmap may be a reused one.
        return TransformationUtils.roundedCorners(Glide.get(ctx).getBitmapPool(), bitmap, res_t);
    }

    /** Keeps the original and the resized image on disk, for covers shown again and again. */
    @Override
    public void displayCached(String url, ImageView coverIv) {
        // The memory cache stays on, as in the default options.
        load(url, coverIv, new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL), null);
    }
}
