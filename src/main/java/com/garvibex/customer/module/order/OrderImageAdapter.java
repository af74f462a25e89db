/*
 * Shows goods cover images for an order. Each holder inflates one image layout. Binding casts the
 * adapter item to Goods and loads its cover picture into the holder's image.
 */
package com.garvibex.customer.module.order;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.goods.bean.Goods;

class OrderImageAdapter extends LoadMoreAdapter {

  public static class OrderImageViewHolder extends BaseViewHolder {
    @BindView(R.id.bl)
    ImageView image;

    public OrderImageViewHolder(int resId, ViewGroup parent) {
      super(resId, parent);
    }
  }
  @Override
  public void onBindItem(BaseViewHolder baseViewHolder, int position) {
    // The cast holds because onCreateItemViewHolder creates only OrderImageViewHolder instances.
    bindImage((OrderImageViewHolder) baseViewHolder, position);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
    return createImageViewHolder(viewGroup,viewType);
  }

  public void bindImage(OrderImageViewHolder viewHolder, int position) {
    Goods goods = (Goods) getItem(position);
    // The full image address is a fixed host prefix followed by the stored cover path.
    ImageLoader.loadPlain(viewHolder.getContext(), "http://m.store.example/" + goods.getCover_pic(), viewHolder.image);
  }

  public OrderImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
    return new OrderImageViewHolder(R.layout.c_, parent);
  }
}
