/*
 * Shows toasts through one shared instance that remembers the last toast, so the next show can
 * cancel it first. The work always runs on the main thread: a call made there runs at once, and
 * any other call is posted through a handler on the main looper. The message appears either in the
 * system's plain toast or in a custom layout, with optional gravity and offsets.
 */
package com.app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new one replaces the one on screen. Safe to call from any thread
 * (from another thread the toast is posted to the main thread).
 */
public class ToastManager {
    private static ToastManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The toast shown last, kept so that the next show or cancel can hide it; null when there is
     * none.
     */
    private Toast current;

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(Context c, String msg) {
        show(c, msg, 0, 0, Gravity.NO_GRAVITY, -1, -1);
    }

    public void show(Context c, String msg, int layoutId, int textViewId) {
        show(c, msg, layoutId, textViewId, Gravity.NO_GRAVITY, -1, -1);
    }

    /**
     * With a layout, the message goes into its text view textViewId. Gravity.NO_GRAVITY keeps the
     * system position; an offset of -1 keeps the default offset (none for centred toasts).
     */
    public void show(final Context c, final String msg, final int layoutId, final int textViewId,
                     final int gravity, final int offsetX, final int offsetY) {
        // The application context is used so the toast does not hold on to an activity; the passed
        // context is the fallback when it has none.
        final Context context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                cancel();
                Toast toast;
                if (layoutId != 0) {
                    View view = LayoutInflater.from(context).inflate(layoutId, null);
                    ((TextView) view.findViewById(textViewId)).setText(msg);
                    toast = new Toast(context);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                }
                if (gravity != Gravity.NO_GRAVITY) {
                    // For a centred toast an unset offset becomes 0; for any other gravity it
                    // keeps the toast's current offset, e.g. Gravity.BOTTOM with offsetY -1 keeps
                    // the system's distance from the bottom.
                    boolean centred = gravity == Gravity.CENTER;
                    toast.setGravity(gravity, offsetX < 0 ? (centred ? 0 : toast.getXOffset()) : offsetX,
                            offsetY < 0 ? (centred ? 0 : toast.getYOffset()) : offsetY);
                }
                current = toast;
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            mainHandler.post(showToast);
        }
    }

    /** Hides the toast on screen, if any. */
    public void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
