/*
 * Callback that tells a confirm dialog's caller which of its two buttons was pressed.
 */
package com.app.ui;

import android.content.DialogInterface;

/**
 * Button click of the app's confirm dialogs: which is 0 for the positive button, 1 for the
 * negative one. The dialog may be null.
 */
public interface DialogClickListener {
    void onClick(DialogInterface dialog, int which);
}
