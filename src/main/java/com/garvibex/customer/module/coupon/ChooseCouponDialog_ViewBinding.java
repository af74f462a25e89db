/*
 * Sets the dialog's recyclerView and emptyView fields from the inflated source and routes clicks
 * on R.id.go to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.garvibex.customer.module.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.widget.EmptyView;

public class ChooseCouponDialog_ViewBinding implements Unbinder {
  private ChooseCouponDialog target;

  private View clickView;

  public ChooseCouponDialog_ViewBinding(final ChooseCouponDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.cw, "field 'emptyView'", EmptyView.class);
    // The click view is needed only for its listener, so it is kept in clickView for unbind.
    view = Utils.findRequiredView(source, R.id.go, "method 'onViewClicked'");
    clickView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks until the next frame, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseCouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
