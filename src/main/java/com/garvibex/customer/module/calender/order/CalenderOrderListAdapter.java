/*
 * Lists the orders of one day, one row per CalenderOrder, each showing its code, delivery range,
 * change button and an inner list of its goods. Each bind builds a fresh CalenderOrderGoodsAdapter
 * for the row and hands down the date, the goods listener and the row position, so goods taps
 * arrive with both indexes. The change button's look comes from is_able_change, and its click
 * reports the row position to OnOrderChangeListener.
 */
package com.garvibex.customer.module.calender.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.dorlaria.util.ResourceUtils;
import com.dorlaria.util.ViewUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.bean.CalenderOrder;

import java.util.List;

public class CalenderOrderListAdapter extends LoadMoreAdapter {
  /**
   * The day string is passed unchanged to every goods adapter.
   */
  private String date;
  private CalenderOrderGoodsAdapter.OnGoodsActionListener goodsActionListener;
  private OnOrderChangeListener changeListener;

  @Override
  public void onBindItem(BaseViewHolder holder, int position) {
    bindOrder((CalenderOrderViewHolder) holder, position);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return createOrderViewHolder(parent, viewType);
  }

  public CalenderOrderListAdapter(String date) {
    this.date = date;
  }

  public CalenderOrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
    final CalenderOrderViewHolder calenderOrderViewHolder = new CalenderOrderViewHolder(R.layout.bq, parent);
    // The listener is attached only when a holder is created, so setChangeListener must be called
    // before the RecyclerView creates holders; later calls do not reach rows that already exist.
    if (changeListener != null) {
      calenderOrderViewHolder.btnChange.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          // getAdapterPosition is read at click time, so the index reflects any moves made since
          // the row was bound.
          changeListener.onChangeClick(calenderOrderViewHolder.getAdapterPosition());
        }
      });
    }

    return calenderOrderViewHolder;
  }

  public void bindOrder(CalenderOrderViewHolder calenderOrderViewHolder, final int position) {
    CalenderOrder calenderOrder = (CalenderOrder) getItem(position);
    calenderOrderViewHolder.tvOrderCode.setText("订单号:" + calenderOrder.getOrder_code());

    // Shows the delivery range as the start date, "至", then the end date.
    calenderOrderViewHolder.tvDeliverTime.setText(calenderOrder.getStart_deliver_date() + "至" +
      calenderOrder.getEnd_deliver_date());
    // The button is invisible for 0 and visible for 1, 2 and 3, using the same value as the switch
    // below.
    ViewUtils.setVisibleOrInvisible(calenderOrderViewHolder.btnChange, calenderOrder.getIs_able_change() != 0);
    // 1 gets color bw; 2 and 3 get bv, and 2 reads as in review. 0 changes only the text, and any
    // other value leaves the button as the recycled holder had it.
    switch (calenderOrder.getIs_able_change()) {
      case 0:
        calenderOrderViewHolder.btnChange.setText("调整配送");
        break;
      case 1:
        calenderOrderViewHolder.btnChange.setText("调整配送");
        calenderOrderViewHolder.btnChange.setTextColor(ResourceUtils.getColor(calenderOrderViewHolder.getContext(), R.color.bw));
        break;
      case 2:
        calenderOrderViewHolder.btnChange.setText("正在审核");
        calenderOrderViewHolder.btnChange.setTextColor(ResourceUtils.getColor(calenderOrderViewHolder.getContext(), R.color.bv));
        break;
      case 3:
        calenderOrderViewHolder.btnChange.setText("调整配送");
        calenderOrderViewHolder.btnChange.setTextColor(ResourceUtils.getColor(calenderOrderViewHolder.getContext(), R.color.bv));
        break;
      default:
        break;
    }

    List<CalenderOrder.Goods> goodsList = calenderOrder.getGoodList();
    // For example, three goods give "共3份". With a null list, the count text and the inner goods
    // keep whatever the recycled holder showed.
    if (goodsList != null) {
      calenderOrderViewHolder.tv_totalCount.setText("共" + goodsList.size() + "份");
      CalenderOrderGoodsAdapter calenderOrderGoodsAdapter = new CalenderOrderGoodsAdapter(date);
      calenderOrderGoodsAdapter.setActionListener(goodsActionListener);
      calenderOrderGoodsAdapter.setData(calenderOrder.getGoodList());
      // parentPosition is the row's position at bind time, which the goods adapter passes back
      // with each goods tap.
      calenderOrderGoodsAdapter.setParentPosition(position);
      calenderOrderViewHolder.adapterLinearLayout.setAdapter(calenderOrderGoodsAdapter);
    }
  }

  public void setChangeListener(OnOrderChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public void setGoodsActionListener(CalenderOrderGoodsAdapter.OnGoodsActionListener goodsActionListener) {
    this.goodsActionListener = goodsActionListener;
  }

  public static class CalenderOrderViewHolder extends BaseViewHolder {

    @BindView(R.id.ht)
    TextView tvOrderCode;
    @BindView(R.id.da)
    TextView tvDeliverTime;
    @BindView(R.id.hv)
    TextView tv_totalCount;
    @BindView(R.id.cv)
    AdapterLinearLayout adapterLinearLayout;
    @BindView(R.id.hu)
    TextView btnChange;

    public CalenderOrderViewHolder(int layoutId, ViewGroup parent) {
      super(layoutId, parent);
    }
  }

  public interface OnOrderChangeListener {
    void onChangeClick(int position);
  }
}
