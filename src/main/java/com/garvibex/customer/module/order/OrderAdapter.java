/*
 * Shows a paged list of orders. Each row gets the time, code, name, item count, price, up to three
 * goods thumbnails and an action button whose label and enabled state follow the order status.
 * Each row is created with one click listener that reports the row's position to an
 * OrderActionListener. bindOrder resets every view on each call because holders are reused across
 * positions.
 */
package com.garvibex.customer.module.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.image.DateUtils;
import com.garvibex.customer.image.DurationFormat;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.bean.Order;

import java.util.List;

class OrderAdapter extends LoadMoreAdapter {

    /**
     * Read only when a row is created, so it must be set before rows exist. Rows created earlier
     * keep no click handler.
     */
    private OrderActionListener actionListener;

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        // The listener is attached once per holder rather than on every bind. It asks the holder
        // for its position at click time, so a reused row reports the order it currently shows.
        final OrderViewHolder holder = new OrderViewHolder(R.layout.c9, parent);
        if (actionListener != null) {
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    actionListener.onOrderAction(holder.getItemPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        bindOrder((OrderViewHolder) holder, position);
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        Order order = (Order) getItem(position);
        holder.tvOrderTime.setText(order.getCreate_time());
        holder.tvOrderId.setText("订单号:" + order.getOrder_code());
        holder.tvOrderTitle.setText(order.getOrder_name());
        // The count fills the %s slot; for example, 5 gives the text 等5个品种.
        holder.tvOrderType.setText(String.format("等%s个品种", order.getCount()));
        holder.tvOrderMoney.setText("¥" + order.getActual_price());
        // Visibility and enabled state are reset here because a reused row may still carry the
        // hidden button or the countdown from its previous order.
        holder.button.setVisibility(View.VISIBLE);
        holder.tv_countDown.setVisibility(View.GONE);
        List<Goods> goods = order.getGoods();
        // With null goods an empty image adapter replaces a recycled row's earlier images.
        if (goods != null) {
            OrderImageAdapter adapter = new OrderImageAdapter();
            // At most three thumbnails are shown. With five goods, subList(0, 3) passes the first
            // three as a view backed by the order's own list.
            if (goods.size() > 3) {
                adapter.setData(goods.subList(0, 3));
            } else {
                adapter.setData(goods);
            }
            holder.adapterLinearLayout.setAdapter(adapter);

        } else {
            holder.adapterLinearLayout.setAdapter(new OrderImageAdapter());
        }
        holder.button.setEnabled(true);
        // The status string must not be null, because switching on a null String throws
        // NullPointerException. Unknown codes fall through to default.
        switch (order.getOrder_status()) {
            case "1":
                holder.button.setText("去支付");
                holder.tv_countDown.setVisibility(View.VISIBLE);
                // time left of the 30-minute window after the order was created
                long remaining = 1000 * 60 * 30
                        - (System.currentTimeMillis() - DateUtils.toMillis(order.getCreate_time()));
                // remaining is in milliseconds. An order created 10 minutes ago gives 1,800,000 −
                // 600,000 = 1,200,000 and shows the countdown; one created 40 minutes ago gives
                // −600,000 and hides it.
                if (remaining < 0) {
                    holder.tv_countDown.setVisibility(View.GONE);
                } else {
                    holder.tv_countDown.setVisibility(View.VISIBLE);
                    holder.tv_countDown.setText(DurationFormat.format(remaining));
                }
                break;
            // Statuses 2, 10, 5, 9 and 7 show a disabled label. Statuses 1, 3 and 4 keep the
            // button enabled, so their clicks reach the listener.
            case "2":
                holder.button.setText("审核中");
                holder.button.setEnabled(false);
                break;
            case "10":
                holder.button.setText("未通过审核");
                holder.button.setEnabled(false);
                break;
            case "3":
                holder.button.setText("去修改");
                break;
            case "4":
                holder.button.setText("去评价");
                break;
            case "5":
                holder.button.setText("已评价");
                holder.button.setEnabled(false);
                break;
            case "9":
                holder.button.setText("人工退单");
                holder.button.setEnabled(false);
                break;
            case "7":
                holder.button.setText("用户取消");
                holder.button.setEnabled(false);
                break;
            // Any other status hides the button and disables it, so it takes no clicks.
            default:
                holder.button.setVisibility(View.GONE);
                holder.button.setEnabled(false);
        }
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    public static class OrderViewHolder extends BaseViewHolder {

        @BindView(R.id.iq)
        TextView tvOrderTime;
        @BindView(R.id.fg)
        TextView tvOrderId;
        @BindView(R.id.ir)
        TextView tvOrderTitle;
        @BindView(R.id.is)
        TextView tvOrderType;
        @BindView(R.id.fn)
        TextView button;
        @BindView(R.id.iu)
        TextView tvOrderMoney;
        @BindView(R.id.iv)
        TextView tv_countDown;
        @BindView(R.id.fh)
        AdapterLinearLayout adapterLinearLayout;


        public OrderViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }
    }

    /**
     * Receives the adapter position of a tapped action button.
     */
    public interface OrderActionListener {
        void onOrderAction(int position);
    }
}
