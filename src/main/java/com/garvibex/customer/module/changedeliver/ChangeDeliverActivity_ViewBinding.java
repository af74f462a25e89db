/*
 * Binds ChangeDeliverActivity's list, amount and amount-type views from a source view, and routes
 * clicks on one view to target.onClick through a debouncing listener. The one-argument constructor
 * uses the window's decor view as the source. unbind clears those fields and the listener; calling
 * it a second time throws IllegalStateException.
 */
package com.garvibex.customer.module.changedeliver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ChangeDeliverActivity_ViewBinding implements Unbinder {
  private ChangeDeliverActivity target;

  private View clickView;

  public ChangeDeliverActivity_ViewBinding(ChangeDeliverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeDeliverActivity_ViewBinding(final ChangeDeliverActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.g8, "field 'tvMoney'", TextView.class);
    target.tv_money_type = Utils.findRequiredViewAsType(source, R.id.jc, "field 'tv_money_type'", TextView.class);
    // The view is kept in clickView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.fn, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeDeliverActivity target = this.target;
    // A null target marks the bindings as cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvMoney = null;
    target.tv_money_type = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
