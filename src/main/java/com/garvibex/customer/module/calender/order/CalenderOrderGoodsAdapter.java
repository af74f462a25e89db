/*
 * Renders the goods of one order as rows for a single delivery day. CalenderOrderListAdapter
 * creates one instance per order row and gives it the day string, the goods list, the order's
 * position and the goods listener. bindGoods then fills each row from its goods item and styles
 * the row by deliver status. A tap on a row's button reports both the order position and the goods
 * position, so the listener can find the goods in the outer list.
 */
package com.garvibex.customer.module.calender.order;

import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.calender.bean.CalenderOrder;

public class CalenderOrderGoodsAdapter extends LoadMoreAdapter {
  /**
   * Index of the owning order in CalenderOrderListAdapter, set by setParentPosition; it stays 0 if
   * never set.
   */
  private int parentPosition;
  /**
   * The same date text is shown as the time of every row.
   */
  private String deliverDate;
  private OnGoodsActionListener actionListener;

  @Override
  public void onBindItem(BaseViewHolder holder, int position) {
    bindGoods((CalenderOrderGoodsViewHolder) holder, position);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return createGoodsViewHolder(parent, viewType);
  }

  public CalenderOrderGoodsAdapter(String deliverDate) {
    this.deliverDate = deliverDate;
  }

  public void setParentPosition(int parentPosition) {
    this.parentPosition = parentPosition;
  }

  public CalenderOrderGoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
    return new CalenderOrderGoodsViewHolder(R.layout.br, parent);
  }

  public void bindGoods(CalenderOrderGoodsViewHolder holder, final int position) {
    // Title is the goods name, subtitle is the capacity number and unit joined with no space, and
    // price is "¥" followed by the unit price.
    CalenderOrder.Goods item = (CalenderOrder.Goods) getItem(position);

    ImageLoader.loadPlain(holder.getContext(), "http://m.shop.example/" + item.getCover_pic(), holder.ivGoods);
    holder.tvGoodsTitle.setText(item.getGoods_name());
    holder.tvGoodsSubtitle.setText(item.getCapacity_num() + item.getCapacity_unit());
    holder.tvGoodsTime.setText(deliverDate);
    holder.tvGoodsPrice.setText("¥" + item.getUnit_price());
    // 0 shows the state area with a visible pause button, 1 and 2 show the state area with the
    // button invisible, and 3 hides both. Any other status leaves these views as the recycled
    // holder had them.
    switch (item.getDeliver_status()) {
      case 0:
        holder.layout_order_state.setVisibility(View.VISIBLE);
        holder.btnChangeState.setVisibility(View.VISIBLE);
        holder.btnChangeState.setText("暂停");
        holder.tvOrderState.setTextColor(ResourceUtils.getColor(holder.getContext(), R.color.an));
        holder.tvOrderState.setText("配送中");
        holder.iv_indicator.setImageDrawable(AppCompatResources.getDrawable(holder.getContext(), R.drawable.fj));
        break;
      case 1:
        holder.layout_order_state.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
        holder.btnChangeState.setVisibility(View.INVISIBLE);
        holder.tvOrderState.setText("已配送");
        holder.tvOrderState.setTextColor(ResourceUtils.getColor(holder.getContext(), R.color.at));
        holder.iv_indicator.setImageDrawable(AppCompatResources.getDrawable(holder.getContext(), R.drawable.fl));
        break;
      case 2:
        holder.btnChangeState.setVisibility(View.INVISIBLE);
        holder.layout_order_state.setVisibility(View.VISIBLE);
        holder.tvOrderState.setTextColor(ResourceUtils.getColor(holder.getContext(), R.color.bg));
        holder.iv_indicator.setImageDrawable(AppCompatResources.getDrawable(holder.getContext(), R.drawable.fk));
        holder.tvOrderState.setText("已暂停");
        break;
      case 3:
        holder.btnChangeState.setVisibility(View.INVISIBLE);
        holder.layout_order_state.setVisibility(View.INVISIBLE);
        break;
    }

    // The listener is read at bind time, so it must be set before rows are bound. The click
    // carries parentPosition and this row's position; for example, the third goods of order 2
    // reports (2, 2).
    if (actionListener != null) {
      holder.btnChangeState.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          actionListener.onGoodsAction(parentPosition, position);
        }
      });
    }
  }

  /**
   * The holder's views are filled by the ids in
   * CalenderOrderGoodsAdapter$CalenderOrderGoodsViewHolder_ViewBinding.
   */
  public static class CalenderOrderGoodsViewHolder extends BaseViewHolder {

    @BindView(R.id.hw)
    ImageView ivGoods;
    @BindView(R.id.d2)
    TextView tvGoodsTitle;
    @BindView(R.id.dt)
    TextView tvGoodsSubtitle;
    @BindView(R.id.i0)
    TextView tvGoodsTime;
    @BindView(R.id.d5)
    TextView tvGoodsPrice;
    @BindView(R.id.hz)
    TextView tvOrderState;
    @BindView(R.id.i1)
    TextView btnChangeState;
    @BindView(R.id.hy)
    ImageView iv_indicator;
    @BindView(R.id.hx)
    View layout_order_state;

    public CalenderOrderGoodsViewHolder(int layoutId, ViewGroup parent) {
      super(layoutId, parent);
    }
  }

    public void setActionListener(OnGoodsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives (order index, goods index); CalenderOrderFragment uses the pair to look up the
     * goods in its list adapter's data.
     */
    public interface OnGoodsActionListener {
        void onGoodsAction(int parentPosition, int position);
    }
}
