package com.garvibex.customer.module.pay;

import com.garvibex.customer.module.pay.contract.PayPresenterContract;

public class PayContract {

    /**
     * Adds order payment and the last paid order id on top of the WeChat and Alipay launcher
     * contract.
     */
    public interface Presenter extends PayPresenterContract.Presenter{
        void pay(String orderId, String payType);
        String getOrderId();
    }
}
