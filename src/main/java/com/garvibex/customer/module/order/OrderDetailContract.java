/*
 * Defines the order detail screen's contract. The presenter loads or cancels an order by id. The
 * view receives formatted strings, the goods list and wait-pay visibility, and gets its loading
 * and error states from StateView.
 */
package com.garvibex.customer.module.order;

import com.garvibex.customer.base.StateView;
import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.module.order.bean.OrderDetail;

import java.util.List;

interface OrderDetailContract {
  interface View extends StateView {
    void showOrderInfo(String orderTime, String orderCode);

    void showPrices(String actualPrice, String totalPrice, String couponPrice);

    /**
     * Shown instead of showPrices once an order has left the waiting-for-payment state; it adds a
     * pay-type label.
     */
    void showPaymentPrices(String payType, String actualPrice, String totalPrice, String couponPrice);

    void showGoods(List<OrderDetail.OrderGoods> goods);

    // 是否显示等待付款部分
    void showWaitPay(boolean isShow);

    /**
     * Called after a cancel succeeds; the screen reports it and closes.
     */
    void showCancelSuccess();

    void showCancelError();
  }

  interface Presenter extends LifecycleCallbacks {
    // 加载订单详情
    void loadDetail(String orderId);

    // 取消订单
    void cancelOrder(String orderId);
  }
}
