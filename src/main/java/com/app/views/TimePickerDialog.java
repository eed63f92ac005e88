/*
 * Builds an AlertDialog whose view is one centred row of four NumberPickers (start hour, start
 * minute, end hour, end minute), with ":" and "-" labels between them. Only when OK is pressed are
 * the pickers read; each value is zero-padded to two digits and the four strings go to the
 * listener. Cancel calls listener.onCancel and passes no values.
 */
package com.app.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a time span (start hour:minute - end hour:minute). The listener gets two-digit strings;
 * checking that the end comes after the start is left to it.
 */
public class TimePickerDialog extends AlertDialog {
    private final NumberPicker startHour, startMin, endHour, endMin;

    public TimePickerDialog(Context context, String title, final OnTimeSelectListener listener) {
        super(context);
        setTitle(title);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // The order of these calls is the on-screen order, because each call appends its picker
        // and then its separator; the last picker passes null and so gets no trailing label.
        startHour = addPicker(row, 23, ":");
        startMin = addPicker(row, 59, "-");
        endHour = addPicker(row, 23, ":");
        endMin = addPicker(row, 59, null);
        setView(row);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onTimeSelect(text(startHour), text(startMin), text(endHour), text(endMin));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
    }

    /**
     * Hours run 0 to 23 and minutes 0 to 59. The Formatter changes only how the wheel shows a
     * value (7 shows as "07"); getValue still returns the int.
     */
    private static NumberPicker addPicker(LinearLayout row, int max, String separator) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        row.addView(picker);
        if (separator != null) {
            TextView label = new TextView(row.getContext());
            label.setText(separator);
            // This padding is in raw pixels, not dp.
            label.setPadding(16, 0, 16, 0);
            row.addView(label);
        }
        return picker;
    }

    private static String text(NumberPicker picker) {
        // Locale.US keeps the digits ASCII whatever the device locale; e.g. value 5 becomes "05",
        // the same form the wheel shows.
        return String.format(Locale.US, "%02d", picker.getValue());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String startHour, String startMin, String endHour, String endMin);

        void onCancel();
    }
}
