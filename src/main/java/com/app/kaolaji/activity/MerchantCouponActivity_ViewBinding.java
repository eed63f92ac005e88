/*
 * Assigns the coupon screen's annotated fields from views found under a root view, and routes taps
 * on the share text to onViewClicked. The one-argument constructor uses the window's decor view as
 * that root. A missing view makes the lookup throw. unbind clears every field and the click
 * listener, and a second call throws.
 */
package com.app.kaolaji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.qzl.R;

public class MerchantCouponActivity_ViewBinding implements Unbinder {
  private MerchantCouponActivity target;

  private View viewShareMerchantCoupon;

  @UiThread
  public MerchantCouponActivity_ViewBinding(MerchantCouponActivity target) {
    // Searches the whole window, so this constructor needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantCouponActivity_ViewBinding(final MerchantCouponActivity target, View source) {
    this.target = target;

    View view;
    target.tvCouponStoreName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_store_name, "field 'tvCouponStoreName'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.tvCouponValidity = Utils.findRequiredViewAsType(source, R.id.tv_coupon_validity, "field 'tvCouponValidity'", TextView.class);
    // One lookup serves both the share field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_share_merchant_coupon, "field 'tvShareMerchantCoupon' and method 'onViewClicked'");
    target.tvShareMerchantCoupon = Utils.castView(view, R.id.tv_share_merchant_coupon, "field 'tvShareMerchantCoupon'", TextView.class);
    viewShareMerchantCoupon = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so onViewClicked does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivCouponQrCode = Utils.findRequiredViewAsType(source, R.id.iv_coupon_qrcode, "field 'ivCouponQrCode'", ImageView.class);
    target.ivMerchantCouponBg = Utils.findRequiredViewAsType(source, R.id.iv_merchant_coupon_bg, "field 'ivMerchantCouponBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantCouponActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponStoreName = null;
    target.tvCouponAmount = null;
    target.tvCouponValidity = null;
    target.tvShareMerchantCoupon = null;
    target.ivCouponQrCode = null;
    target.ivMerchantCouponBg = null;

    // Removing the listener stops the view from calling back into the cleared screen.
    viewShareMerchantCoupon.setOnClickListener(null);
    viewShareMerchantCoupon = null;
  }
}
