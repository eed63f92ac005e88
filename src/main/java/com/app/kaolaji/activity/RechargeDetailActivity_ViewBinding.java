/*
 * Finds the recycler view by id, either in a given source view or in the activity's decor view,
 * and assigns it to the activity's xRecyclerView field. unbind sets that field to null and throws
 * if the bindings were already cleared.
 */
package com.app.kaolaji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RechargeDetailActivity_ViewBinding implements Unbinder {
  private RechargeDetailActivity target;

  @UiThread
  public RechargeDetailActivity_ViewBinding(RechargeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDetailActivity_ViewBinding(RechargeDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not an XRecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_recycler_view, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
