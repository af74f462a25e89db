/*
 * Drives the order detail screen through two requests to OrderRepositoryImpl. loadDetail pushes
 * the order's fields to the view and picks the unpaid or paid price layout by order status.
 * cancelOrder sends a cancel, broadcasts ResultCode 2 and then tells the view. Both subscriptions
 * are registered with addDisposable on the base presenter. Subclasses must supply showAddress,
 * because the contract's view has no address method.
 */
package com.garvibex.customer.module.order;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.dorlaria.event.EventBusUtil;
import com.dorlaria.listener.LoadStateView;
import com.dorlaria.netlibrary.ApiException;
import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.order.api.OrderRepository;
import com.garvibex.customer.module.order.api.OrderRepositoryImpl;
import com.garvibex.customer.module.order.bean.Order;
import com.garvibex.customer.module.order.bean.OrderDetail;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

abstract class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

  private OrderRepository orderService;

  OrderDetailPresenter(OrderDetailContract.View view, LoadStateView parentView) {
    super(view, parentView);
    this.orderService = new OrderRepositoryImpl();
  }

  @Override
  public void loadDetail(String orderId) {
    getView().showLoading();
    addDisposable(orderService.getOrderDetail(orderId).subscribe(new Consumer<OrderDetail>() {
      @Override
      public void accept(OrderDetail orderDetail) throws Exception {
        Order order = orderDetail.getOrder();
        getView().showOrderInfo(order.getCreate_time(), order.getOrder_code()); // 显示订单时间和订单号
        showAddress(orderDetail.getAddress()); // 地址
        getView().showGoods(orderDetail.getGoodsList()); //订单商品
        String navTitle = orderDetail.getNav_title();
        getView().setTitleBarTitle(TextUtils.isEmpty(navTitle) ? "订单详情" : navTitle);
        // Status "1" means waiting for payment. The switch below uses the same test, so the
        // wait-pay section always agrees with the price layout.
        getView().showWaitPay(order.getOrder_status().equals("1"));
        switch (order.getOrder_status()) {
          case "1": // 等待付款
            getView().showPrices(order.getActual_price(), order.getTotal_price(), order.getCoupon_amount());
            break;
          default:
            String payType;
            // A switch on a null String throws, so a null payment becomes an empty string. Payment
            // "2" and "3" get their named labels; anything else, null included, gets the unknown
            // label.
            switch (order.getPayment() == null ? "" : order.getPayment()) {
              case "2":
                payType = "微信";
                break;
              case "3":
                payType = "支付宝";
                break;
              default:
                payType = "未知";
                break;
            }
            getView().showPaymentPrices(payType, order.getActual_price(), order.getTotal_price(), order.getCoupon_amount());
            break;
        }
        // showContent runs last, so the loading state set at the start lasts until every field has
        // been filled.
        getView().showContent();
      }
    }, new ErrorConsumer() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        // The base ErrorConsumer handles the throwable first, and then the view switches to its
        // load-error state.
        getView().showLoadError();
      }
    }));
  }

  @Override
  public void cancelOrder(String orderId) {
    getParentView().setLoading(true);
    addDisposable(orderService.cancelOrder(orderId).subscribe(new Consumer<String>() {
      @Override
      public void accept(String s) throws Exception {
        // 取消订单成功
        getParentView().hideLoading();
        // Posting ResultCode 2 lets registered listeners reload before this screen reports
        // success; OrderFragment, for example, reloads its list on code 2.
        EventBusUtil.post(new ResultCode<>(2));
        getView().showCancelSuccess();
      }
    }, new ErrorConsumer() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        getParentView().showError();
      }

      @Override
      public void handleApiException(ApiException apiException) {
        // An ApiException is also reported to the view as a failed cancel, in addition to the base
        // handling.
        super.handleApiException(apiException);
        getView().showCancelError();
      }
    }));
  }

  abstract void showAddress(Address address);
}
