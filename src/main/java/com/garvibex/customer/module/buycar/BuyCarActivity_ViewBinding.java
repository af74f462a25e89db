/*
 * ButterKnife binding for BuyCarActivity: the constructor finds each bound view by id, assigns it
 * to the activity's field, and routes clicks on the pay button and the select-all checkbox to the
 * activity's onClick. unbind clears those fields and detaches both listeners.
 */
package com.garvibex.customer.module.buycar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class BuyCarActivity_ViewBinding implements Unbinder {
  private BuyCarActivity target;

  private View btnPayView;

  private View checkboxAllView;

  public BuyCarActivity_ViewBinding(BuyCarActivity target) {
    // The decor view is the root that is searched, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public BuyCarActivity_ViewBinding(final BuyCarActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the quoted text names the field in the
    // message.
    target.list_buy_car = Utils.findRequiredViewAsType(source, R.id.cv, "field 'list_buy_car'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.g8, "field 'tvMoney'", TextView.class);
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.j9, "field 'tvPayInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fn, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.fn, "field 'btnPay'", TextView.class);
    btnPayView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_check = Utils.findRequiredView(source, R.id.ja, "field 'layout_check'");
    view = Utils.findRequiredView(source, R.id.jb, "field 'checkbox_all' and method 'onClick'");
    target.checkbox_all = Utils.castView(view, R.id.jb, "field 'checkbox_all'", ImageView.class);
    checkboxAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyCarActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_buy_car = null;
    target.tvMoney = null;
    target.tvPayInfo = null;
    target.btnPay = null;
    target.layout_check = null;
    target.checkbox_all = null;

    // Removing the listeners stops the views from holding on to the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    checkboxAllView.setOnClickListener(null);
    checkboxAllView = null;
  }
}
