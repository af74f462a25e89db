/*
 * Connects a ShowGoodsViewHolder's six views to the item layout. The constructor finds each
 * required view by id and type, and unbind sets all six to null so the holder drops its view
 * references.
 */
package com.garvibex.customer.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class ShowGoodsAdapter$ShowGoodsViewHolder_ViewBinding implements Unbinder {
  private ShowGoodsAdapter.ShowGoodsViewHolder target;

  public ShowGoodsAdapter$ShowGoodsViewHolder_ViewBinding(ShowGoodsAdapter.ShowGoodsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or holds
    // another view type, so a layout change shows which field broke.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.d1, "field 'ivImage'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.d2, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.d3, "field 'tvGoodsSize'", TextView.class);
    target.tvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.d4, "field 'tvGoodsTotalPrice'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.d5, "field 'tvGoodsPrice'", TextView.class);
    target.tvDeliverInfo = Utils.findRequiredViewAsType(source, R.id.dd, "field 'tvDeliverInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowGoodsAdapter.ShowGoodsViewHolder target = this.target;
    // Target is set to null on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvGoodsTitle = null;
    target.tvGoodsSize = null;
    target.tvGoodsTotalPrice = null;
    target.tvGoodsPrice = null;
    target.tvDeliverInfo = null;
  }
}
