/*
 * Runs the cart checkout screen against two views: the page itself (getView) and the parent that
 * owns the loading dialog and error state (getParentView). buildOrder asks the order repository
 * for priced order data for the current coupon, address and selected goods, and applyOrderInfo
 * spreads that result over address, goods, price and coupon displays. The OrderChoice passed in
 * says which user action caused the rebuild, which decides how the coupon list is reset. Quantity
 * changes go through the cart repository and then ask the view to refresh. submitOrder checks its
 * inputs locally, then either starts payment or reports the order finished. Every subscription is
 * registered with addDisposable.
 */
package com.garvibex.customer.module.buycar;

import android.text.TextUtils;

import com.dorlaria.wechat.WxApiManager;
import com.dorlaria.listener.LoadStateView;
import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.netlibrary.HttpResult;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.buycar.api.BuyCarRepository;
import com.garvibex.customer.module.buycar.api.BuyCarRepositoryImpl;
import com.garvibex.customer.module.coupon.bean.Coupon;
import com.garvibex.customer.module.order.api.OrderRepository;
import com.garvibex.customer.module.order.api.OrderRepositoryImpl;
import com.garvibex.customer.module.order.bean.OrderInfo;
import com.garvibex.customer.module.order.bean.SubmitOrderResult;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;
import com.garvibex.customer.network.ErrorConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply showCoupons and showAddress, so that part of the display is left to them while
 * this class keeps the network flow.
 */
abstract class CheckoutPresenter extends BasePresenter<BuyCarContract.BuyCarView>
        implements BuyCarContract.BuyCarPresenter {

    /**
     * Each presenter instance builds its own repository; nothing here shares it with other
     * presenters.
     */
    private BuyCarRepository buyCarRepo = new BuyCarRepositoryImpl();
    private OrderRepository orderRepo = new OrderRepositoryImpl();

    CheckoutPresenter(BuyCarContract.BuyCarView view, LoadStateView loadStateView) {
        super(view, loadStateView);
    }

    @Override
    public void buildOrder(String couponId, String addressId, List<UserBox> selectedGoods, boolean selectedAll, final OrderChoice choice) {
        // showLoading shows the progress pane only before the content's first showing; a rebuild
        // of a page already on screen shows the parent's loading dialog instead.
        if (!getView().showLoading()) {
            getParentView().setLoading(false);
        }
        // A non-success HttpResult and a thrown error lead to the same outcome: the page shows its
        // load error and the parent shows its error state.
        addDisposable(orderRepo.getOrderInfo(couponId, addressId, selectedGoods, selectedAll)
                .subscribe(new io.reactivex.functions.Consumer<HttpResult<OrderInfo>>() {
                    @Override
                    public void accept(HttpResult<OrderInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            OrderInfo orderInfo = result.getResult();
                            applyOrderInfo(orderInfo, choice);
                        } else {
                            getView().showLoadError();
                            getParentView().showError();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        getView().showLoadError();
                        getParentView().showError();
                    }
                }));
    }

    /**
     * A null orderInfo is treated as an empty result rather than a failure, so the page shows its
     * empty state.
     */
    private void applyOrderInfo(OrderInfo orderInfo, OrderChoice choice) {
        if (orderInfo != null) {
            showAddress(orderInfo.getAddress());
            List<UserBox> goodsList = orderInfo.getUserBox();
            ArrayList<Coupon> couponList = orderInfo.getCouponList();
            getView().showGoodsList(goodsList);
            getView().showPriceInfo(orderInfo.getReal_price(), orderInfo.getPrice(), orderInfo.getDiscount());

            // A null choice matches none of these branches, so coupons are then not redrawn at
            // all. Each branch other than CouponChoice and AddressChoice passes a null default
            // coupon, so changing the goods selection drops any coupon picked before.
            if (choice instanceof OrderChoice.UserBoxChoice) {
                OrderChoice.UserBoxChoice userBoxChoice = (OrderChoice.UserBoxChoice) choice;
                getView().onGoodsSelectChanged(userBoxChoice.getUserBox(), userBoxChoice.isChecked());
                showCoupons(couponList, null);
            } else if (choice instanceof OrderChoice.BoolChoice) {
                OrderChoice.BoolChoice boolChoice = (OrderChoice.BoolChoice) choice;
                getView().onSelectAllChanged(boolChoice.isSatisfied());
                showCoupons(couponList, null);
            } else if (choice instanceof OrderChoice.CouponChoice) {
                OrderChoice.CouponChoice couponChoice = (OrderChoice.CouponChoice) choice;
                // The coupon the user just picked is passed as the default, so it stays
                // highlighted in the freshly fetched list.
                showCoupons(couponList, couponChoice.getCoupon());
            } else if (choice instanceof OrderChoice.AddressChoice) {
                // do nothing
            } else if (choice instanceof OrderChoice.EmptyChoice) {
                showCoupons(couponList, null);
            }

            // Runs after every branch so the select-all state matches whichever goods list the
            // server just returned.
            getView().refreshCheckAll();

            // The parent's loading dialog ends with every finished load, whether or not it
            // succeeded.
            getView().showContent();
            getParentView().hideLoading();
        } else {
            // This branch does not call hideLoading; the parent is moved to its error state
            // instead.
            getView().showEmpty();
            getParentView().showError();
        }
    }

    public abstract void showCoupons(ArrayList<Coupon> coupons, Coupon defaultCoupon);

    public abstract void showAddress(Address address);

    /**
     * Always adds exactly one unit, reusing the item's own delivery dates and frequency; the time
     * slot is fixed to AFTERNOON whatever the item had.
     */
    @Override
    public void increaseNum(final UserBox goods) {
        // The parent dialog is shown before the request; the success path only asks the view to
        // refresh the cart.
        getParentView().setLoading(false);
        addDisposable(buyCarRepo.addGoods(goods.getGoods_id(), 1,
                goods.getStart_deliver_date(),
                goods.getEnd_deliver_date(),
                DeliveryFrequency.valueOf(goods.getChose_type_id()),
                DeliverySlot.AFTERNOON)
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getView().refreshBuyCar();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        getParentView().showError();
                    }
                }));
    }

    @Override
    public void decreaseNum(final UserBox goods) {
        getParentView().setLoading(false);
        // Removes exactly one unit; no delivery details are needed for a reduction.
        addDisposable(buyCarRepo.reduceGoods(goods.getGoods_id(), 1)
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // getNum_count still holds the count from before this request, so a value
                        // of 1 means this call removed the last unit and the row must go.
                        if (goods.getNum_count() == 1) {
                            getView().onGoodsRemoved(goods);
                        }
                        getView().refreshCoupon();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        getParentView().showError();
                    }

                    // API errors show a toast on the page in addition to the default handling and
                    // the parent's error state set in accept.
                    @Override
                    public void handleApiException(ApiException apiException) {
                        super.handleApiException(apiException);
                        getView().showErrorToast("减少商品数量失败");
                    }
                }));
    }


    /**
     * The three checks run in order and each stops the submit with a toast: a missing address
     * first, then an empty goods list, then payType "2" when WxApiManager reports its app missing.
     * goods_list must not be null, since isEmpty is called on it.
     */
    @Override
    public void submitOrder(final String address_id, String coupon_id, final String payType,
                            List<UserBox> goods_list) {
        if (TextUtils.isEmpty(address_id)) {
            ToastUtils.showToast("请先选择地址");
            return;
        }
        if (goods_list.isEmpty()) {
            ToastUtils.showToast("请选择商品");
            return;
        }
        if (payType.equals("2") && !WxApiManager.getInstance(MyApp.getInstance()).isWxAppInstalled()) {
            ToastUtils.showToast("请先安装微信客户端");
            return;
        }
        addDisposable(orderRepo.submitOrder(coupon_id, address_id, goods_list)
                .subscribe(new io.reactivex.functions.Consumer<SubmitOrderResult>() {
                    // When no payment is needed the order is reported finished straight away, with
                    // the order id, and no payment screen is opened.
                    @Override
                    public void accept(SubmitOrderResult submitOrderResult) throws Exception {
                        String orderId = submitOrderResult.getOrder_id();
                        if (submitOrderResult.isNeedPay()) {
                            getView().startPay(orderId, payType);
                        } else {
                            getView().onPayFinished(orderId, "支付成功");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleApiException(ApiException apiException) {
                        // Only codes 0 and 3 get special handling here: 0 shows a toast and closes
                        // the page, 3 shows a toast with the server's message appended. Any other
                        // code has no case in this switch.
                        switch (apiException.getCode()) {
                            case 0:
                                ToastUtils.showToast("订单创建失败");
                                getView().closeView();
                                break;
                            case 3:
                                ToastUtils.showToast("所选产品只能配送:" + apiException.getMessage());
                                break;
                        }
                    }
                }));
    }
}
