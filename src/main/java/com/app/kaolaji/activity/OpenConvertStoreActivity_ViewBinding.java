/*
 * Binds the views of OpenConvertStoreActivity to its fields and routes confirm taps to
 * onViewClicked. The constructor looks up each required view from a source view. unbind reverses
 * this once, clearing every bound field and the click listener.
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

public class OpenConvertStoreActivity_ViewBinding implements Unbinder {
    private OpenConvertStoreActivity target;

    /**
     * Kept separately so unbind can detach the click listener even after the target's field has
     * been cleared.
     */
    private View confirmView;

    @UiThread
    public OpenConvertStoreActivity_ViewBinding(OpenConvertStoreActivity target) {
        // Without an explicit source, views are looked up from the activity window's decor view,
        // which contains the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenConvertStoreActivity_ViewBinding(final OpenConvertStoreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in that error.
        target.tvConvertStoresExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_convert_stores_explain1, "field 'tvConvertStoresExplain1'", TextView.class);
        target.tvConvertStoresExplain2 = Utils.findRequiredViewAsType(source, R.id.tv_convert_stores_explain2, "field 'tvConvertStoresExplain2'", TextView.class);
        target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'etGoodsName'", EditText.class);
        target.etDiscountMin = Utils.findRequiredViewAsType(source, R.id.et_discount_min, "field 'etDiscountMin'", EditText.class);
        target.etDiscountMax = Utils.findRequiredViewAsType(source, R.id.et_discount_max, "field 'etDiscountMax'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        // The debouncing listener drops taps that arrive while an earlier tap is still pending, so
        // a quick double tap does not submit the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvDiscountSection = Utils.findRequiredViewAsType(source, R.id.tv_discount_section, "field 'tvDiscountSection'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call fail with IllegalStateException instead
        // of silently running again.
        OpenConvertStoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvConvertStoresExplain1 = null;
        target.tvConvertStoresExplain2 = null;
        target.etGoodsName = null;
        target.etDiscountMin = null;
        target.etDiscountMax = null;
        target.tvConfirm = null;
        target.tvDiscountSection = null;

        // Removing the listener stops a late tap from calling onViewClicked on an activity whose
        // views have been released.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
