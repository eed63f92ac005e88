/*
 * Builds its content in code: a vertical white panel with the arrow icon aligned to the end and a
 * ListView of the names below it. The popup is focusable and closes on outside touches, and item
 * taps go straight to the caller's listener with the list's own parent, view and position.
 */
package com.app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of names shown over its label: a header with the arrow icon (tap to close),
 * then the names. A tap on a name goes to the listener, which closes the popup itself.
 */
public class ClassifyPopup extends PopupWindow {

    public ClassifyPopup(Context context, List<String> names, AdapterView.OnItemClickListener listener, int arrowIconRes) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        // 8 dp converted to pixels and rounded down, e.g. 24 px at density 3.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(arrowIconRes);
        arrow.setPadding(pad, pad, pad, pad);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.END;
        content.addView(arrow, arrowParams);

        ListView list = new ListView(context);
        // Each name is shown with the platform's one-line item layout, in the order of the given
        // list.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(listener);
        content.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the list take key events and lets the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set so that outside touches and the back key can
        // dismiss the popup, which older platform versions require.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
