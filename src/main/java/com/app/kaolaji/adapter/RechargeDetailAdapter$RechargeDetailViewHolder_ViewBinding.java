/*
 * Fills the three text fields of a RechargeDetailViewHolder by id from the row view. It fails with
 * a message naming the field if a view is missing or has the wrong type. unbind clears those
 * fields and drops the holder; a second call throws because the held target is already null.
 */
package com.app.kaolaji.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.qzl.R;

public class RechargeDetailAdapter$RechargeDetailViewHolder_ViewBinding implements Unbinder {
    private RechargeDetailAdapter.RechargeDetailViewHolder target;

    @UiThread
    public RechargeDetailAdapter$RechargeDetailViewHolder_ViewBinding(RechargeDetailAdapter.RechargeDetailViewHolder target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvAdjustBalance = Utils.findRequiredViewAsType(source, R.id.tv_adjust_balance, "field 'tvAdjustBalance'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeDetailAdapter.RechargeDetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvOrderId = null;
        target.tvAdjustBalance = null;
    }
}
