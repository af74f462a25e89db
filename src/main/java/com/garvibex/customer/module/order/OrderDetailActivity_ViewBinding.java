/*
 * Binds OrderDetailActivity's views and its pay click. The constructor looks up every field under
 * the given root, throws if an id is missing or has the wrong type, and routes taps on the pay
 * button to onViewClicked. unbind clears the fields and the click listener, and it may run only
 * once.
 */
package com.garvibex.customer.module.order;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.garvibex.customer.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's own btnPay field
   * has been cleared.
   */
  private View btnPayView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.ff, "field 'tvOrderTime'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.fg, "field 'tvOrderCode'", TextView.class);
    target.adapterLinearLayout = Utils.findRequiredViewAsType(source, R.id.fh, "field 'adapterLinearLayout'", AdapterLinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.g8, "field 'tvMoney'", TextView.class);
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.j9, "field 'tvPayInfo'", TextView.class);
    // One lookup serves both the field and the click handler, so the listener sits on the same
    // view that is assigned to btnPay.
    view = Utils.findRequiredView(source, R.id.fn, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.fn, "field 'btnPay'", TextView.class);
    btnPayView = view;
    // The debouncing listener ignores taps that follow the first one within the same main-thread
    // pass, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ej, "field 'radioGroup'", RadioGroup.class);
    target.layout_order_info = Utils.findRequiredView(source, R.id.fi, "field 'layout_order_info'");
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.fj, "field 'tvPayMethod'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.fk, "field 'tvTotalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.fl, "field 'tvDiscount'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.fm, "field 'tvRealPrice'", TextView.class);
    target.layoutBottomBuyCar = Utils.findRequiredView(source, R.id.j_, "field 'layoutBottomBuyCar'");
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderTime = null;
    target.tvOrderCode = null;
    target.adapterLinearLayout = null;
    target.tvMoney = null;
    target.tvPayInfo = null;
    target.btnPay = null;
    target.radioGroup = null;
    target.layout_order_info = null;
    target.tvPayMethod = null;
    target.tvTotalPrice = null;
    target.tvDiscount = null;
    target.tvRealPrice = null;
    target.layoutBottomBuyCar = null;

    // Removing the listener means the button no longer holds a reference to the activity through
    // it.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
