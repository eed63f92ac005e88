/*
 * Builds a dialog over the host activity from the layout a subclass supplies, then shows it.
 * Subclasses receive the clicks of the views they wire to this listener.
 */
package com.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A prompt built from a layout over the host activity. Subclasses give the layout, call
 * super.initViews() first (it creates and shows the dialog), then wire their views as clicks to
 * this listener.
 */
public abstract class BaseDialog implements View.OnClickListener {
    /**
     * Null until initViews runs, so subclasses must not touch it earlier.
     */
    protected Dialog dialog;
    protected Activity hostActivity;

    public BaseDialog(Activity activity) {
        this.hostActivity = activity;
    }

    public void initViews() {
        dialog = new Dialog(hostActivity);
        // Android requires window features to be requested before content is set, so this has to
        // come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the default window background so the layout's own background is what shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    protected abstract int getLayoutId();
}
