/*
 * Shows one order and lets the user pay for it or cancel it. onCreate reads the order id from the
 * launching intent, then wires a PayPresenter for payment and an OrderDetailPresenter that loads
 * the order and calls back into the show methods. showPrices switches to the unpaid layout
 * (payment choices and pay bar), and showPaymentPrices switches to the paid layout (payment
 * summary). A successful payment posts an event and reloads the detail; a successful cancel from
 * the title bar closes the screen.
 */
package com.garvibex.customer.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.pay.PayCallback;
import com.dorlaria.pay.PayChannel;
import com.dorlaria.pay.PayException;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garvibex.customer.R;
import com.garvibex.customer.base.StatefulActivity;
import com.garvibex.customer.status.ResultCode;
import com.garvibex.customer.module.address.base.BaseAddressViewHolder;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.order.bean.OrderDetail;
import com.garvibex.customer.module.pay.PayContract;
import com.garvibex.customer.module.pay.PayPresenter;
import com.garvibex.customer.module.pay.PayViewHolder;
import com.garvibex.customer.module.pay.contract.PayPresenterContract;

import java.util.List;

public class OrderDetailActivity extends StatefulActivity implements OrderDetailContract.View {

    @BindView(R.id.ff)
    TextView tvOrderTime;
    @BindView(R.id.fg)
    TextView tvOrderCode;
    @BindView(R.id.fh)
    AdapterLinearLayout adapterLinearLayout;
    @BindView(R.id.g8)
    TextView tvMoney;
    @BindView(R.id.j9)
    TextView tvPayInfo;
    @BindView(R.id.fn)
    TextView btnPay;
    @BindView(R.id.ej)
    RadioGroup radioGroup;
    @BindView(R.id.fi)
    View layout_order_info;
    @BindView(R.id.fj)
    TextView tvPayMethod;
    @BindView(R.id.fk)
    TextView tvTotalPrice;
    @BindView(R.id.fl)
    TextView tvDiscount;
    @BindView(R.id.fm)
    TextView tvRealPrice;
    @BindView(R.id.j_)
    View layoutBottomBuyCar;

    /**
     * Taken from the intent extra that start sets; every load, pay and cancel call uses it.
     */
    private String orderId;

    private PayViewHolder payViewHolder;
    private PayContract.Presenter payPresenter;
    private OrderDetailContract.Presenter orderPresenter;
    private BaseAddressViewHolder addressViewHolder;
    private ShowGoodsAdapter goodsAdapter;

    /**
     * Use this to open the screen; the extra key must match the one onCreate reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Receives the prepared payment data for the chosen channel and hands it straight back to the
     * presenter, with this activity as the launching context. payPresenter is still null when this
     * field is initialised, but onCreate assigns it before any payment starts.
     */
    private PayPresenterContract.PayCallback payListener = new PayPresenterContract.PayCallback() {
        @Override
        public void onAlipayOrderReady(String payInfo) {
            payPresenter.payByAlipay(OrderDetailActivity.this, payInfo);
        }

        @Override
        public void onWechatPayReady(PayReq payReq) {
            payPresenter.payByWechat(OrderDetailActivity.this, payReq);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        orderId = getIntent().getStringExtra("orderId");
        // btnPay is used straight after setContentView, so the views must already be bound at this
        // point.
        btnPay.setText("去支付");
        payViewHolder = new PayViewHolder(radioGroup);
        addressViewHolder = new BaseAddressViewHolder(getWindow().getDecorView());
        payPresenter = new PayPresenter(payListener);
        // Of the three outcomes, only success refreshes the order; an error or a cancellation just
        // shows a toast.
        payPresenter.setCallback(new PayCallback() {
            @Override
            public void onSuccess(PayChannel payChannel) {
                ToastUtils.showToast("支付成功");
                // orderPresenter is assigned further down in onCreate. It is used here only when a
                // payment completes, by which time the assignment has run.
                EventBusUtil.post(new ResultCode<>(2));
                orderPresenter.loadDetail(orderId);
            }

            @Override
            public void onError(PayChannel payChannel, PayException e) {
                ToastUtils.showToast("支付失败");
            }

            @Override
            public void onCancel(PayChannel payChannel) {
                ToastUtils.showToast("用户取消");
            }
        });
        // An anonymous subclass, so the address the presenter shows lands in addressViewHolder,
        // which must be created before this point.
        orderPresenter = new OrderDetailPresenter(this, this) {
            @Override
            void showAddress(Address address) {
                addressViewHolder.bindAddress(address);
            }
        };
        // The initial load; onRetry repeats the same call.
        orderPresenter.loadDetail(orderId);
    }

    @OnClick(R.id.fn)
    public void onViewClicked() {
        // Starts a payment for this order with the channel selected in the radio group.
        payPresenter.pay(orderId, payViewHolder.getPayType());
    }

    /**
     * Unpaid layout: shows the payment choices and the pay bar, and hides the paid summary.
     */
    @Override
    public void showPrices(String money, String goodsAmount, String discountAmount) {
        tvMoney.setText("¥" + money);
        tvPayInfo.setText("(商品金额:¥" + goodsAmount + "  减免：¥" + discountAmount);
        ViewUtils.setVisibleOrGone(radioGroup, true);
        ViewUtils.setVisibleOrGone(layoutBottomBuyCar, true);
        ViewUtils.setVisibleOrGone(layout_order_info, false);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right-hand title text is set only by showWaitPay(true), so this cancel path is
        // offered while the order awaits payment.
        orderPresenter.cancelOrder(orderId);
    }

    /**
     * Paid layout, the mirror of showPrices: the summary is shown and the payment choices and pay
     * bar are hidden.
     */
    @Override
    public void showPaymentPrices(String payType, String payMoney,
                                  String goods_amount, String events_amount) {
        tvPayMethod.setText(payType);
        tvTotalPrice.setText("¥" + goods_amount);
        tvDiscount.setText("¥" + events_amount);
        tvRealPrice.setText("¥" + payMoney);
        ViewUtils.setVisibleOrGone(radioGroup, false);
        ViewUtils.setVisibleOrGone(layoutBottomBuyCar, false);
        ViewUtils.setVisibleOrGone(layout_order_info, true);
    }

    @Override
    public void showCancelSuccess() {
        ToastUtils.showToast("取消订单成功");
        // The screen closes on success, so no view is left showing the cancelled order.
        finish();
    }

    @Override
    public void showCancelError() {
        ToastUtils.showToast("取消订单失败");
    }

    @Override
    public void showWaitPay(boolean show) {
        if (show) {
            getTitleBar().setRightText("取消订单");
        } else {
            getTitleBar().hideRightText();
        }
    }

    @Override
    public void showOrderInfo(String orderTime, String orderCode) {
        tvOrderCode.setText("订单号:" + orderCode);
        tvOrderTime.setText(orderTime);
    }

    @Override
    protected void onDestroy() {
        // Releases the payment presenter before the activity itself is torn down.
        payPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showGoods(List<OrderDetail.OrderGoods> goods) {
        // A new adapter is made on each call, so a reload replaces the rows instead of appending
        // to them.
        goodsAdapter = new ShowGoodsAdapter();
        goodsAdapter.setData(goods);
        adapterLinearLayout.setAdapter(goodsAdapter);
    }

    @Override
    public void onRetry() {
        orderPresenter.loadDetail(orderId);
    }
}
