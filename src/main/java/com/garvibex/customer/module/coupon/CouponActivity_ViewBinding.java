/*
 * Wires CouponActivity's bound fields to views found in a source view, and routes confirm clicks
 * to onViewClicked. unbind reverses this and may run only once.
 */
package com.garvibex.customer.module.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.widget.EmptyView;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View clickView;

  public CouponActivity_ViewBinding(CouponActivity target) {
    // This constructor searches the activity's whole decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", EditText.class);
    // The confirm view is looked up once. It serves both as the btnConfirm field, cast to
    // TextView, and as the click target.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    clickView = view;
    // Repeat clicks before the next frame are ignored, so a quick double tap starts a single
    // redeem.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.cw, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoupon = null;
    target.btnConfirm = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Detaching the listener drops its reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
