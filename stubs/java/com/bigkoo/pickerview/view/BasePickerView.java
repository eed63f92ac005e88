// Stand-in for pickerview 3.x BasePickerView: a bottom dialog with a cancel/title/submit bar above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The library by default adds its view to the activity's decor view and slides it in and out; this
 * stub always shows the content in a plain Dialog pinned to the bottom, with no animation.
 */
public class BasePickerView {
    protected final Context context;
    private final Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setContentView(View content) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The bar over the wheels: cancel dismisses, submit runs onSubmit with the submit button. */
    protected LinearLayout topBar(String cancel, String title, String submit, int cancelColor, int titleColor,
                                  int submitColor, int barTextSize, int titleSize, View.OnClickListener onSubmit) {
        LinearLayout bar = new LinearLayout(context);
        TextView cancelView = text(cancel, cancelColor, barTextSize);
        cancelView.setOnClickListener(v -> dismiss());
        TextView titleView = text(title, titleColor, titleSize);
        titleView.setGravity(Gravity.CENTER);
        TextView submitView = text(submit, submitColor, barTextSize);
        submitView.setOnClickListener(onSubmit);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        return bar;
    }

    private TextView text(String s, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(30, 20, 30, 20);
        return view;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
