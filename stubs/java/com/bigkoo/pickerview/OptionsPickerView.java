// Stand-in for pickerview 3.x OptionsPickerView: one or two linked wheels (NumberPickers) in a bottom dialog; submit reports the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        protected final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleColor = 0xFF000000;
        private int subCalSize = 17;
        private int titleSize = 18;
        private int contentSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        /** Text size of the submit and cancel buttons, in sp. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentSize = size;
            return this;
        }

        /** Wheel dividers are the platform's own; colour and type are accepted and not used. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setDividerType(WheelView.DividerType type) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<? extends List<?>> options2;

    protected OptionsPickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(wheel2, options2 == null ? null : options2.get(newVal)));
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topBar("取消", builder.title, "确定", builder.cancelColor, builder.titleColor,
                builder.submitColor, builder.subCalSize, builder.titleSize, this::returnData));
        root.addView(wheels);
        setContentView(root);
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        this.options2 = options2;
        fill(wheel1, options1);
        fill(wheel2, options2 == null || options2.isEmpty() ? null : options2.get(0));
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
    }

    private void fill(NumberPicker wheel, List<?> items) {
        String[] labels = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        // NumberPicker has setTextSize only from API 29, so setContentTextSize does nothing on
        // older versions here, while pickerview's own wheels take the size on every version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(builder.contentSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    private void returnData(View submit) {
        // The third index is always 0 here, as this stub has at most two wheels; pickerview's own
        // OptionsPickerView can link a third list.
        builder.listener.onOptionsSelect(wheel1.getValue(),
                wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0, 0, submit);
        dismiss();
    }
}
