// Stand-in for pickerview 3.x TimePickerView: a date picker in a bottom dialog, under the caller's custom layout; returnData reports the date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type { YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private Calendar start;
        private Calendar end;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Only years, months and days are picked. */
        public Builder setType(Type type) {
            return this;
        }

        /** The custom layout (with its own cancel/submit buttons) goes above the date wheels. */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The platform wheels have their own divider, spacing and labels. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** The custom layout's buttons carry their own texts. */
        public Builder setCancelText(String text) {
            return this;
        }

        public Builder setSubmitText(String text) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        datePicker = new DatePicker(context);
        if (builder.start != null) {
            datePicker.setMinDate(builder.start.getTimeInMillis());
        }
        if (builder.end != null) {
            datePicker.setMaxDate(builder.end.getTimeInMillis());
        }
        if (builder.date != null) {
            datePicker.updateDate(builder.date.get(Calendar.YEAR), builder.date.get(Calendar.MONTH),
                    builder.date.get(Calendar.DAY_OF_MONTH));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The builder must have been given a layout and listener through setLayoutRes before
        // build(); pickerview's own TimePickerView shows its built-in cancel/submit bar when none
        // is set.
        View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
        root.addView(custom);
        builder.customListener.customLayout(custom);
        root.addView(datePicker);
        setContentView(root);
    }

    /** Reports the date on the wheels to the listener. */
    public void returnData(View v) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onTimeSelect(picked.getTime(), v);
    }
}
