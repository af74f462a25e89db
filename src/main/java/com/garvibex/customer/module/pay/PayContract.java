package com.garvibex.customer.module.pay;

import com.garvibex.customer.module.pay.contract.PayPresenterContract;

public class PayContract {

    /**
     * Adds order payment and the last used pay type on top of the WeChat and Alipay launcher
     * contract.
     */
    public interface Presenter extends PayPresenterContract.Presenter{
        void pay(String payType, String orderId);
        String getPayType();
    }
}
