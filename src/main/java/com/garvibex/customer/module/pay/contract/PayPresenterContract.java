package com.garvibex.customer.module.pay.contract;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garvibex.customer.base.mvp.LifecycleCallbacks;

/**
 * 微信及支付宝支付
 */

public class PayPresenterContract {

    /**
     * Callback functions used to feedback pay info
     */
    public interface PayCallback {

        /**
         * 微信支付返回
         *
         * @param payReq PayReq
         */
        void onWechatPayReady(PayReq payReq);

        /**
         * 支付宝支付返回
         *
         * @param url 支付宝订单信息
         */
        void onAlipayOrderReady(String url);
    }

    /**
     * Interface used to pay wechat or alipay
     */
    public interface Presenter extends LifecycleCallbacks {

        /**
         * 微信支付
         *
         * @param activity Activity
         * @param payReq   PayReq
         */
        void payByWechat(Activity activity, PayReq payReq);

        /**
         * 支付宝支付
         *
         * @param activity Activity
         * @param url      支付宝订单信息
         */
        void payByAlipay(Activity activity, String url);

        void setCallback(com.dorlaria.pay.PayCallback callback);

    }

}
