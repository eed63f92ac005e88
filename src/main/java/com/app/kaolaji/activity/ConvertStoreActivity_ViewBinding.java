/*
 * Wires views of ConvertStoreActivity's layout into the activity's fields and routes clicks on
 * eight of them to the activity's handler methods. The constructor looks up each view by id under
 * the given root, casts it to the field's type and stores it on the activity. For each clickable
 * view it also keeps the view in a private field and attaches a listener that calls the matching
 * handler. unbind reverses all of this: it clears the activity's fields, removes every listener
 * and drops the stored views, and it may run only once per binding.
 */
package com.app.kaolaji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.qzl.R;

public class ConvertStoreActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private ConvertStoreActivity target;

    /**
     * Each clickable view is kept here so unbind can still remove its listener after the
     * activity's own field has been cleared.
     */
    private View viewCharge;
    private View viewEditDiscount;
    private View viewStockStore;
    private View viewGoodsManagement;
    private View viewOrderManagement;
    private View viewUserManagement;
    private View viewCoinCertificate;
    private View viewOpenConvertStore;

    @UiThread
    public ConvertStoreActivity_ViewBinding(ConvertStoreActivity activity) {
        // Binds against the window's decor view, so every id below must exist somewhere in the
        // activity's inflated layout, and the content view has to be set before this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ConvertStoreActivity_ViewBinding(final ConvertStoreActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the activity field,
        // remembered in a view field and given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has the wrong type. A layout change that drops or retypes any of
        // these ids therefore fails at binding time rather than at first use.
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onTvChargeClicked'");
        target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
        viewCharge = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has
        // finished being dispatched, so a rapid double tap runs onTvChargeClicked once. The
        // listener captures target directly, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvChargeClicked();
            }
        });
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit_discount, "field 'tvEditDiscount' and method 'onTvEditDiscountClicked'");
        target.tvEditDiscount = Utils.castView(view, R.id.tv_edit_discount, "field 'tvEditDiscount'", TextView.class);
        viewEditDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvEditDiscountClicked();
            }
        });
        target.flTip = Utils.findRequiredViewAsType(source, R.id.fl_tip, "field 'flTip'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_stock_store, "field 'flStockStore' and method 'onFlStockStoreClicked'");
        target.flStockStore = Utils.castView(view, R.id.fl_stock_store, "field 'flStockStore'", FrameLayout.class);
        viewStockStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlStockStoreClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_goods_management, "field 'flGoodsManagement' and method 'onFlGoodsManagementClicked'");
        target.flGoodsManagement = Utils.castView(view, R.id.fl_goods_management, "field 'flGoodsManagement'", FrameLayout.class);
        viewGoodsManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlGoodsManagementClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_order_management, "field 'flOrderManagement' and method 'onFlOrderManagementClicked'");
        target.flOrderManagement = Utils.castView(view, R.id.fl_order_management, "field 'flOrderManagement'", FrameLayout.class);
        viewOrderManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlOrderManagementClicked();
            }
        });
        // llContent and llContent1 are bound as plain fields with no listener, so they are not
        // kept in view fields.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_user_management, "field 'flUserManagement' and method 'onFlUserManagementClicked'");
        target.flUserManagement = Utils.castView(view, R.id.fl_user_management, "field 'flUserManagement'", FrameLayout.class);
        viewUserManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlUserManagementClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_coin_certificate, "field 'flCoinCertificate' and method 'onFlCoinCertificateClicked'");
        target.flCoinCertificate = Utils.castView(view, R.id.fl_coin_certificate, "field 'flCoinCertificate'", FrameLayout.class);
        viewCoinCertificate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlCoinCertificateClicked();
            }
        });
        target.llContent1 = Utils.findRequiredViewAsType(source, R.id.ll_content1, "field 'llContent1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_open_convert_store, "field 'tvOpenConvertStore' and method 'onTvOpenConvertStoreClicked'");
        target.tvOpenConvertStore = Utils.castView(view, R.id.tv_open_convert_store, "field 'tvOpenConvertStore'", TextView.class);
        viewOpenConvertStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvOpenConvertStoreClicked();
            }
        });
        // Last lookup; if tv_default_discount is missing, the exception is thrown after all
        // earlier fields and listeners have already been set.
        target.tvDefaultDiscount = Utils.findRequiredViewAsType(source, R.id.tv_default_discount, "field 'tvDefaultDiscount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local before nulling the field lets the rest of the method work on the
        // activity, while a second call sees null and throws.
        ConvertStoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding views of a destroyed layout. After
        // this, any handler that touches them gets a NullPointerException.
        target.tvStoreName = null;
        target.tvBalance = null;
        target.tvCharge = null;
        target.tvDiscount = null;
        target.tvEditDiscount = null;
        target.flTip = null;
        target.flStockStore = null;
        target.flGoodsManagement = null;
        target.flOrderManagement = null;
        target.llContent = null;
        target.flUserManagement = null;
        target.flCoinCertificate = null;
        target.llContent1 = null;
        target.tvOpenConvertStore = null;
        target.tvDefaultDiscount = null;

        // Listeners are removed because each one still references the activity through the
        // captured target parameter. The view fields are nulled afterwards so the binding holds no
        // views.
        viewCharge.setOnClickListener(null);
        viewCharge = null;
        viewEditDiscount.setOnClickListener(null);
        viewEditDiscount = null;
        viewStockStore.setOnClickListener(null);
        viewStockStore = null;
        viewGoodsManagement.setOnClickListener(null);
        viewGoodsManagement = null;
        viewOrderManagement.setOnClickListener(null);
        viewOrderManagement = null;
        viewUserManagement.setOnClickListener(null);
        viewUserManagement = null;
        viewCoinCertificate.setOnClickListener(null);
        viewCoinCertificate = null;
        viewOpenConvertStore.setOnClickListener(null);
        viewOpenConvertStore = null;
    }
}
