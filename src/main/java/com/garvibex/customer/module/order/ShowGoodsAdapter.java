/*
 * Renders the goods rows of an order detail from OrderDetail.OrderGoods items. Each row shows a
 * cover image, name, capacity, line total, unit-price breakdown and a delivery-plan summary.
 */
package com.garvibex.customer.module.order;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.order.bean.OrderDetail;

class ShowGoodsAdapter extends LoadMoreAdapter {

  static class ShowGoodsViewHolder extends BaseViewHolder {
    @BindView(R.id.d1)
    ImageView ivImage;
    @BindView(R.id.d2)
    TextView tvGoodsTitle;
    @BindView(R.id.d3)
    TextView tvGoodsSize;
    @BindView(R.id.d4)
    TextView tvGoodsTotalPrice;
    @BindView(R.id.d5)
    TextView tvGoodsPrice;
    @BindView(R.id.dd)
    TextView tvDeliverInfo;

    ShowGoodsViewHolder(int resId, ViewGroup parent) {
      super(resId, parent);
    }
  }

  @Override
  public void onBindItem(BaseViewHolder baseViewHolder, int position) {
    // The cast holds because this adapter creates only ShowGoodsViewHolder instances.
    bindItem((ShowGoodsViewHolder) baseViewHolder, position);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
    return createGoodsViewHolder(viewGroup,viewType);
  }

  public ShowGoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
    return new ShowGoodsViewHolder(R.layout.c0, parent);
  }

  public void bindItem(ShowGoodsViewHolder holder, int position) {
    OrderDetail.OrderGoods item = (OrderDetail.OrderGoods) getItem(position);
    ImageLoader.loadPlain(holder.getContext(), "http://m.store.example/" + item.getCover_pic(), holder.ivImage);
    holder.tvGoodsTitle.setText(item.getGoods_name());
    holder.tvGoodsSize.setText("(" + item.getCapacity_num() + item.getCapacity_unit() + ")");
    // The line total is unit price × days × count per delivery. For example, "5.5" for 30 days at
    // 2 each gives 330.0, shown as ¥330.00. Double.valueOf throws if the unit price is not
    // numeric.
    double totalPrice = Double.valueOf(item.getUnit_price()) * item.getDay_count() * item.getNum_count();
    holder.tvGoodsTotalPrice.setText("¥" + String.format("%.2f",totalPrice));
    // The brackets show the unit price and the total portion count, count × days; for example, 2 ×
    // 30 gives 60 portions.
    holder.tvGoodsPrice.setText("(¥" + item.getUnit_price() + "×" + item.getNum_count() * item.getDay_count() + "份)");
    // The delivery line joins the start and end dates, the chosen type name, the count per
    // delivery and the day count, separated by |.
    holder.tvDeliverInfo.setText("配送计划:" + item.getDeliver_start_date() + "到" + item.getDeliver_end_date() + "|" + item.getChose_type_name() + "|每次" + item.getNum_count() + "瓶|共" + item.getDay_count() + "天");
  }
}
