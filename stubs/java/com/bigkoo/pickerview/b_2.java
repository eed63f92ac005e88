// Stand-in for pickerview 3.x OptionsPickerView under the second name some screens use (b_2, builder a_2, listener b_3).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.List;

public class b_2 extends OptionsPickerView {

    public interface b_3 extends OnOptionsSelectListener {
        void a(int options1, int options2, int options3, View v);

        @Override
        default void onOptionsSelect(int options1, int options2, int options3, View v) {
            a(options1, options2, options3, v);
        }
    }

    public static class a_2 extends Builder<b_2> {
        public a_2(Context context, b_3 listener) {
            super(context, listener);
        }

        @Override
        public b_2 build() {
            return new b_2(this);
        }
    }

    private b_2(Builder<?> builder) {
        super(builder);
    }

    public void a(List<?> options1) {
        setPicker(options1);
    }
}
