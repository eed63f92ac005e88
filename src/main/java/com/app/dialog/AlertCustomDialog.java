/*
 * Builds the app's confirm dialog by setting title, message and buttons directly on one dialog
 * instance that Builders creates up front, then returns that same instance from create or show.
 */
package com.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The app's confirm dialog: a message (or title) and up to two buttons. Every button closes the
 * dialog; a null listener only closes it.
 */
public class AlertCustomDialog extends AlertDialog {

    /**
     * Protected, so outside code gets instances through Builders.
     */
    protected AlertCustomDialog(Context context) {
        super(context);
    }

    public static class Builders {
        /**
         * Created in the Builders constructor; each setter changes this instance at once, so
         * calling a setter after show() changes the dialog already on screen.
         */
        private final AlertCustomDialog dialog;

        public Builders(Context context) {
            dialog = new AlertCustomDialog(context);
        }

        public Builders setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builders setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builders setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builders setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /**
         * Returns the same instance on every call and does not show it.
         */
        public AlertCustomDialog create() {
            return dialog;
        }

        public AlertCustomDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
