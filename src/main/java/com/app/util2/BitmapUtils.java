/*
 * Downloads images over HttpURLConnection, decodes them with BitmapFactory, draws a QR code onto a
 * copy of a poster, takes snapshots of views and writes bitmaps as PNG files. The loaders return
 * null on failure rather than throwing, except openStream, which passes its IOException on.
 */
package com.app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Loading, composing and saving of images for the share and save features. The network calls
 * block: call them off the main thread.
 */
public class BitmapUtils {
    /** Longest side of a share thumbnail. */
    private static final int THUMB_SIZE = 300;

    /** The body of the image at url; the caller closes it. */
    public static InputStream openStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both connecting and reading give up after 15 seconds with an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Any status outside 200-299, e.g. 404, becomes an IOException.
        if (connection.getResponseCode() / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }

    /** The image at url, or null when it cannot be loaded. */
    public static Bitmap loadImage(String url) {
        // try-with-resources closes the stream after decoding; decodeStream itself returns null
        // for data that is not an image.
        try (InputStream in = openStream(url)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap as PNG into the app's picture folder; the file, or null on failure. */
    public static File saveBitmap(Context c, Bitmap b) {
        // A random UUID name keeps each save from overwriting an earlier file.
        File file = new File(FileUtils.resolveAppFilePath(c, UUID.randomUUID().toString() + ".png"));
        return saveBitmap(b, file) ? file : null;
    }

    public static boolean saveBitmap(Bitmap b, File f) {
        if (b == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality of 100 is ignored; the result is compress's own
            // success flag.
            return b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The image file scaled down to a share thumbnail, or null when it cannot be read. */
    public static Bitmap decodeFile(Context c, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample keeps halving until one more halving would take the longest side below 300,
        // e.g. a 1200 px side gives 4 and decodes to 300 px; an unreadable file leaves the bounds
        // at -1, so the sample stays 1 and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The poster background with the QR code drawn in its lower right corner (a quarter of the
     * width, on a white square). Without a QR code the background alone; null without a
     * background.
     */
    public static Bitmap createPoster(Context c, Bitmap background, Bitmap qr) {
        if (background == null) {
            return null;
        }
        // The drawing is done on a mutable ARGB_8888 copy, so the caller's background bitmap stays
        // unchanged.
        Bitmap poster = background.copy(Bitmap.Config.ARGB_8888, true);
        if (qr != null) {
            Canvas canvas = new Canvas(poster);
            // e.g. a poster 1080 px wide gives a 270 px square placed 45 px from the right and
            // bottom edges, and the QR code fills it apart from a 13 px white border on each side.
            int size = poster.getWidth() / 4;
            int margin = size / 6;
            int pad = size / 20;
            Rect box = new Rect(poster.getWidth() - margin - size, poster.getHeight() - margin - size,
                    poster.getWidth() - margin, poster.getHeight() - margin);
            Paint white = new Paint();
            white.setColor(Color.WHITE);
            canvas.drawRect(box, white);
            box.inset(pad, pad);
            // A null source rect draws the whole QR bitmap, scaled into the box.
            canvas.drawBitmap(qr, null, box, null);
        }
        return poster;
    }

    /** A snapshot of the view as drawn now, or null when it has no size yet. */
    public static Bitmap viewToBitmap(View v) {
        // A view that has not been laid out yet has zero size, and createBitmap would reject that
        // size.
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }
}
