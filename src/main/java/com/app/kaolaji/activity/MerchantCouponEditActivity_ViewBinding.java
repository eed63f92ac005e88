/*
 * Assigns the edit screen's amount field from its root view and routes taps on the confirm view to
 * onMerchantTicket. unbind clears the field and the listener, and a second call throws.
 */
package com.app.kaolaji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.qzl.R;

public class MerchantCouponEditActivity_ViewBinding implements Unbinder {
  private MerchantCouponEditActivity target;

  private View viewMerchantTicketConfirm;

  @UiThread
  public MerchantCouponEditActivity_ViewBinding(MerchantCouponEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantCouponEditActivity_ViewBinding(final MerchantCouponEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.etTicketShare = Utils.findRequiredViewAsType(source, R.id.et_ticket_share, "field 'etTicketShare'", EditText.class);
    // The confirm view has no field. Only its reference is kept, so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_merchant_ticket_confirm, "method 'onMerchantTicket'");
    viewMerchantTicketConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMerchantTicket();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantCouponEditActivity target = this.target;
    // Clearing target first makes a repeated unbind fail before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTicketShare = null;

    viewMerchantTicketConfirm.setOnClickListener(null);
    viewMerchantTicketConfirm = null;
  }
}
