/*
 * Asks the order repository for the payment data of one order and routes the reply to the view:
 * for pay type "2" the data object becomes a WeChat PayReq passed to onWechatPayReady, and for any
 * other type the data string goes to onAlipayOrderReady. The WeChat and Alipay launch methods come
 * from PayPresenterImpl. The presenter also remembers the last order id it was asked to pay, so
 * the caller can read it back after the payment.
 */
package com.garvibex.customer.module.pay;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jiongbull.jlog.JLog;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.wechat.WxApiManager;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.module.order.api.OrderRepository;
import com.garvibex.customer.module.order.api.OrderRepositoryImpl;
import com.garvibex.customer.module.pay.bean.WeChatPayReq;
import com.garvibex.customer.module.pay.contract.PayPresenterContract;
import com.garvibex.customer.module.pay.contract.PayPresenterImpl;
import com.garvibex.customer.network.ErrorConsumer;

public class PayPresenter extends PayPresenterImpl<PayPresenterContract.PayCallback> implements PayContract.Presenter {

    /**
     * Created once in the constructor and reused for every pay call.
     */
    private OrderRepository orderService;

    private String orderId;

    public PayPresenter(PayPresenterContract.PayCallback view) {
        super(view);
        orderService = new OrderRepositoryImpl();
    }

    @Override
    public void pay(String orderId, final String payType) {
        // Stored before the request, so getOrderId reflects the last attempt even if the request
        // fails.
        this.orderId = orderId;
        // "2" 为微信支付，需先安装微信客户端
        if (!payType.equals("2") || WxApiManager.getInstance(MyApp.getInstance()).isWxAppInstalled()) {
            // The request subscription goes through addDisposable so it is tracked with the
            // presenter's other subscriptions; request failures go to ErrorConsumer.
            addDisposable(orderService.payOrder(orderId, payType)
                    .subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject jsonObject) throws Exception {
                            if (jsonObject.get("status").getAsInt() != 0) {
                                if ("2".equals(payType)) {
                                    // WeChat replies carry an object under data, which Gson maps
                                    // to WeChatPayReq before it is converted to the SDK's PayReq.
                                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                                    WeChatPayReq wechatOrderResult = new Gson().fromJson(data, WeChatPayReq.class);
                                    JLog.e("微信:" + wechatOrderResult.toString());
                                    getView().onWechatPayReady(wechatOrderResult.toPayReq());
                                } else {
                                    // Any type other than "2" is treated as Alipay, whose data is
                                    // read as a plain order string.
                                    String content = jsonObject.get("data").getAsString();
                                    JLog.e("支付宝：" + content);
                                    getView().onAlipayOrderReady(content);
                                }
                            }else{
                                ToastUtils.showToast("获取支付为空");
                            }
                        }
                    }, new ErrorConsumer()));
        }else{
            ToastUtils.showToast("请先安装微信客户端");
        }

    }

    @Override
    public String getOrderId() {
        // Returns an empty string instead of null before the first pay call.
        return orderId == null ? "" : orderId;
    }

}
