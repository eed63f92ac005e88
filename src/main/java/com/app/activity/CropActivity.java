/*
 * Lets the user choose a rectangular region of an image file and saves that region as a JPEG in
 * the cache directory. The image at the path from getParam is decoded at reduced size and shown in
 * a CropView, which draws a draggable frame over it. The confirm button maps the frame back to
 * bitmap pixels, writes the crop and finishes with the new path under "param". If decoding fails,
 * a failure toast is shown and the page finishes.
 */
package com.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片裁剪：extra "param"为图片路径，"scale"为裁剪框宽高比（0为按图片比例）；
 * 拖动裁剪框选择区域，确定后以"param"返回裁剪后的图片路径
 */
public class CropActivity extends QiBaseActivity {

    /**
     * Longest side, in pixels, a decoded bitmap may have; decode keeps doubling the sample size
     * until the image fits.
     */
    private static final int MAX_SIZE = 1600;

    private CropView cropView;
    private Bitmap bitmap;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop);
        super.onCreateContent(savedInstanceState);
        // A missing "scale" extra gives 0, which makes the frame follow the displayed image's own
        // proportions.
        cropView = new CropView(this, getIntent().getFloatExtra("scale", 0));
        ((ViewGroup) findViewById(R.id.layout_crop)).addView(cropView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String path = getParam();
        bitmap = path == null ? null : decode(path);
        if (bitmap == null) {
            showToast(R.string.txt_crop_fail);
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);
    }

    @Override
    protected void addViewAction() {
        setTitle(R.string.txt_crop_title);
        setLeftPic(R.drawable.icon_back_finish, v -> finish());
        setRightText(R.string.txt_crop_confirm, v -> save());
    }

    private void save() {
        Rect r = cropView.getCropRect(bitmap);
        // getCropRect returns either a non-empty region clipped to the bitmap or the whole bitmap,
        // so createBitmap receives bounds inside the bitmap.
        Bitmap out = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        File dir = new File(getCacheDir(), "images");
        dir.mkdirs();
        // The millisecond timestamp in the name keeps repeated crops from overwriting each other.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            // Written at JPEG quality 90. A write failure shows the failure toast and leaves the
            // page open.
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            showToast(R.string.txt_crop_fail);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("param", file.getAbsolutePath()));
        finish();
    }

    /** 按MAX_SIZE缩小解码 */
    private static Bitmap decode(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        // Doubles the sample size until the longest side fits. Example: for a 4000×3000 image the
        // longest side is 4000, then 2000, then 1000 ≤ 1600, so sample is 4 and the bitmap is
        // about 1000×750.
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    /**
     * 显示图片和可拖动的裁剪框
     */
    private static class CropView extends ImageView {
        /**
         * Width-to-height ratio of the frame. Zero or less means the displayed image's ratio is
         * used instead.
         */
        private final float aspect;
        /**
         * Frame rectangle in view coordinates, moved by touch and rebuilt by resetFrame when
         * empty.
         */
        private final RectF frame = new RectF();
        /**
         * Where the displayed image sits in the view, computed in resetFrame and used to keep the
         * frame inside the image.
         */
        private final RectF image = new RectF();
        private final Paint paint = new Paint();
        private float lastX, lastY;

        CropView(Context context, float aspect) {
            super(context);
            this.aspect = aspect;
            setScaleType(ScaleType.FIT_CENTER);
        }

        /** 裁剪框为图片显示区域内居中、占九成的最大矩形 */
        private void resetFrame() {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            // The drawable's size is mapped through the FIT_CENTER image matrix, then padding is
            // added, which gives the image's position in the view.
            image.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getImageMatrix().mapRect(image);
            image.offset(getPaddingLeft(), getPaddingTop());
            if (image.isEmpty()) {
                return;
            }
            float ratio = aspect > 0 ? aspect : image.width() / image.height();
            // Starts at 90% of the image width and shrinks to 90% of the height if that is too
            // tall. Example: a 1000×500 displayed image with aspect 1 gives w=900 and h=900, which
            // exceeds 450, so the frame becomes 450×450 centred on the image.
            float w = image.width() * 0.9f;
            float h = w / ratio;
            if (h > image.height() * 0.9f) {
                h = image.height() * 0.9f;
                w = h * ratio;
            }
            frame.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Emptying the frame makes the next onDraw rebuild it for the new size; the user's
            // drag position is discarded.
            frame.setEmpty();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (frame.isEmpty()) {
                resetFrame();
            }
            paint.setStyle(Paint.Style.FILL);
            // The four rectangles dim everything outside the frame, and then the outline is
            // stroked 2dp wide.
            paint.setColor(0x99000000);
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The offset is clamped so the frame never leaves the image: dx stays between
                // image.left-frame.left and image.right-frame.right, and dy likewise between the
                // top and bottom edges.
                float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
                float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                invalidate();
            }
            // Recorded on every event, including ACTION_DOWN, so the first move is measured from
            // where the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /** 裁剪框对应的图片区域；未显示过时为整张图片 */
        Rect getCropRect(Bitmap bitmap) {
            Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (frame.isEmpty()) {
                resetFrame();
            }
            Matrix inverse = new Matrix();
            if (frame.isEmpty() || !getImageMatrix().invert(inverse)) {
                return bounds;
            }
            // Padding is removed and the image matrix inverted, reversing what resetFrame did,
            // which turns the frame into drawable pixels.
            RectF r = new RectF(frame);
            r.offset(-getPaddingLeft(), -getPaddingTop());
            inverse.mapRect(r);
            Rect crop = new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
            // The result is clipped to the bitmap. An empty intersection falls back to the whole
            // bitmap.
            return crop.intersect(bounds) && !crop.isEmpty() ? crop : bounds;
        }
    }
}
