/*
 * Declares the asynchronous order operations the app calls: listing, viewing, cancelling, paying,
 * pricing and submitting orders, and loading and submitting delivery changes. Every result arrives
 * through an RxJava Observable. Most methods yield an unwrapped bean or a raw JsonObject.
 */
package com.garvibex.customer.module.order.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.changedeliver.bean.ChangeOrderDetail;
import com.garvibex.customer.module.order.bean.Order;
import com.garvibex.customer.module.order.bean.OrderDetail;
import com.garvibex.customer.module.order.bean.OrderInfo;
import com.garvibex.customer.module.order.bean.SubmitOrderResult;
import com.garvibex.customer.module.order.bean.UserBox;

import java.util.List;

public interface OrderRepository {

    Observable<List<Order>> getOrders(int orderType);

    Observable<String> cancelOrder(String orderId);

    Observable<JsonObject> payOrder(String orderId, String payment);

    /**
     * Submits a changed delivery plan for an existing order. The goods are passed as plain id
     * strings, while submitOrder and getOrderInfo take UserBox lists.
     */
    Observable<JsonObject> submitChangedOrder(String orderId,
                                     String addrId,
                                     String ymdCurrent,
                                     List<String> goodsIds,
                                     String payment,
                                     boolean useWallet,
                                     String priceClient);

    Observable<SubmitOrderResult> submitOrder(String couponId, String addrId, List<UserBox> userBoxes);

    /**
     * Unlike the other methods, this one keeps the HttpResult envelope, so callers read the status
     * and data themselves.
     */
    Observable<HttpResult<OrderInfo>> getOrderInfo(String couponId, String addrId, List<UserBox> userBoxes, boolean checkAll);

    Observable<OrderDetail> getOrderDetail(String orderId);

    Observable<ChangeOrderDetail> getChangeOrderDetail(String orderId, String ymdCurrent);
}
