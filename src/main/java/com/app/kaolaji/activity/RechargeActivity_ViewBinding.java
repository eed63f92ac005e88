/*
 * Binds RechargeActivity's annotated view fields to layout views by id and connects the minus,
 * plus and confirm views to their click handlers. It keeps its own references to those three views
 * so that unbind can detach their listeners. The listeners are ButterKnife
 * DebouncingOnClickListeners, which ignore a click that follows another one too quickly. unbind
 * clears every field and listener, and calling it a second time throws.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewIvRechargeMinus;

  private View viewIvRechargePlus;

  private View viewTvConfirm;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method so the
    // error points to them.
    view = Utils.findRequiredView(source, R.id.iv_recharge_minus, "field 'ivRechargeMinus' and method 'onIvRechargeMinusClicked'");
    target.ivRechargeMinus = Utils.castView(view, R.id.iv_recharge_minus, "field 'ivRechargeMinus'", ImageView.class);
    // Kept so that unbind can remove this view's click listener.
    viewIvRechargeMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRechargeMinusClicked();
      }
    });
    target.tvRechargeBalance = Utils.findRequiredViewAsType(source, R.id.tv_recharge_balance, "field 'tvRechargeBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge_plus, "field 'ivRechargePlus' and method 'onIvRechargePlusClicked'");
    target.ivRechargePlus = Utils.castView(view, R.id.iv_recharge_plus, "field 'ivRechargePlus'", ImageView.class);
    viewIvRechargePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRechargePlusClicked();
      }
    });
    target.tvMinBalance = Utils.findRequiredViewAsType(source, R.id.tv_min_balance, "field 'tvMinBalance'", TextView.class);
    target.tvMultipleBalance = Utils.findRequiredViewAsType(source, R.id.tv_multiple_balance, "field 'tvMultipleBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onTvConfirmClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRechargeMinus = null;
    target.tvRechargeBalance = null;
    target.ivRechargePlus = null;
    target.tvMinBalance = null;
    target.tvMultipleBalance = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    viewIvRechargeMinus.setOnClickListener(null);
    viewIvRechargeMinus = null;
    viewIvRechargePlus.setOnClickListener(null);
    viewIvRechargePlus = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
