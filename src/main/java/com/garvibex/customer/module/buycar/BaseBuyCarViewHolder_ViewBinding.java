/*
 * When constructed, looks up the nine views of a BaseBuyCarViewHolder by resource id and writes
 * them into its fields; unbind nulls them all.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class BaseBuyCarViewHolder_ViewBinding implements Unbinder {
  private BaseBuyCarViewHolder holder;

  public BaseBuyCarViewHolder_ViewBinding(BaseBuyCarViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws IllegalStateException if the id is absent from the row or the view has a
    // different type, e.g. an ImageView expected but a TextView found.
    holder.ivImage = Utils.findRequiredViewAsType(source, R.id.d1, "field 'ivImage'", ImageView.class);
    holder.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.d2, "field 'tvGoodsTitle'", TextView.class);
    holder.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.d3, "field 'tvGoodsSize'", TextView.class);
    holder.tvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.d4, "field 'tvGoodsTotalPrice'", TextView.class);
    holder.btnReduce = Utils.findRequiredViewAsType(source, R.id.d6, "field 'btnReduce'", ImageView.class);
    holder.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.d7, "field 'tvGoodsCount'", TextView.class);
    holder.btnAdd = Utils.findRequiredViewAsType(source, R.id.ct, "field 'btnAdd'", ImageView.class);
    holder.btnModify = Utils.findRequiredViewAsType(source, R.id.jd, "field 'btnModify'", TextView.class);
    holder.tvDeliverInfo = Utils.findRequiredViewAsType(source, R.id.dd, "field 'tvDeliverInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseBuyCarViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing holder before the fields makes a repeat unbind throw IllegalStateException rather
    // than quietly succeed.
    this.holder = null;

    // Every field set in the constructor is reset here, so the holder no longer references the
    // row's views after unbinding.
    holder.ivImage = null;
    holder.tvGoodsTitle = null;
    holder.tvGoodsSize = null;
    holder.tvGoodsTotalPrice = null;
    holder.btnReduce = null;
    holder.tvGoodsCount = null;
    holder.btnAdd = null;
    holder.btnModify = null;
    holder.tvDeliverInfo = null;
  }
}
