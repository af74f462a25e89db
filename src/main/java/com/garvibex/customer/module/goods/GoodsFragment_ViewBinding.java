/*
 * Binds the list and refresh views onto a GoodsFragment by view id, failing at bind time if either
 * is missing or of the wrong type. unbind nulls both fields and drops the target, and a second
 * call throws IllegalStateException.
 */
package com.garvibex.customer.module.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;
import com.garvibex.customer.widget.RefreshLayout;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.jj, "field 'swipeRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
