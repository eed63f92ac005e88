/*
 * Binds DisCountEditActivity's five views by id and sends clicks on the confirm view to
 * onViewClicked. The constructor stores each looked-up view on the activity and keeps the confirm
 * view so unbind can detach its listener. unbind clears everything and throws if called a second
 * time.
 */
package com.app.kaolaji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.qzl.R;

public class DisCountEditActivity_ViewBinding implements Unbinder {
    private DisCountEditActivity target;

    private View viewConfirm;

    @UiThread
    public DisCountEditActivity_ViewBinding(DisCountEditActivity activity) {
        // Uses the decor view as root, so the activity's layout must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DisCountEditActivity_ViewBinding(final DisCountEditActivity target, View source) {
        this.target = target;

        View view;
        target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'etGoodsName'", EditText.class);
        target.etDiscountMin = Utils.findRequiredViewAsType(source, R.id.et_discount_min, "field 'etDiscountMin'", EditText.class);
        target.etDiscountMax = Utils.findRequiredViewAsType(source, R.id.et_discount_max, "field 'etDiscountMax'", EditText.class);
        target.tvDiscountSection = Utils.findRequiredViewAsType(source, R.id.tv_discount_section, "field 'tvDiscountSection'", TextView.class);
        // A missing tv_confirm, or one that is not a TextView, throws IllegalStateException with
        // the quoted description.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        // The debouncing listener drops a click that arrives while the previous one is still being
        // dispatched, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DisCountEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target here makes a repeated unbind hit the exception above.
        this.target = null;

        target.etGoodsName = null;
        target.etDiscountMin = null;
        target.etDiscountMax = null;
        target.tvDiscountSection = null;
        target.tvConfirm = null;

        // The listener captures the activity, so it is removed before the view reference is
        // dropped.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
