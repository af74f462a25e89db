/*
 * Base presenter that launches WeChat and Alipay payments from data the subclass obtains, and
 * reports results to the PayCallback given through setCallback. setCallback must come before the
 * first payByWechat, because the WeChat handler captures the callback only once. clearDisposables
 * tears down the WeChat registration and any running Alipay task.
 */
package com.garvibex.customer.module.pay.contract;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlaria.pay.PayCallback;
import com.dorlaria.pay.alipay.AlipayTask;
import com.dorlaria.pay.wechat.WechatPayHandler;
import com.dorlaria.wechat.WxApiManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garvibex.customer.base.mvp.BasePresenter;

public class PayPresenterImpl<T extends PayPresenterContract.PayCallback>
        extends BasePresenter<T> implements
        PayPresenterContract.Presenter {

    /**
     * Set lazily on the first payByWechat call and then reused.
     */
    WxApiManager wxApi;
    private AlipayTask alipayTask;
    private PayCallback payCallback;

    public PayPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void payByWechat(Activity activity, PayReq payReq) {
        if (wxApi == null) {
            wxApi = WxApiManager.getInstance(activity);
            wxApi.setEventHandler(new WechatPayHandler(payCallback));
            wxApi.register();
        }

        // When the WeChat client is missing, the request is dropped without any callback.
        if (wxApi.isWxAppInstalled()){
            wxApi.getWxApi().sendReq(payReq);
        }
    }

    @Override
    public void payByAlipay(Activity activity, String url) {
        // A fresh task is made on every call, since an AsyncTask can execute only once; it takes
        // whatever callback is set at this moment.
        alipayTask = new AlipayTask(activity);
        alipayTask.setCallback(payCallback);
        alipayTask.execute(url);
    }

    @Override
    public void setCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    @Override
    public void clearDisposables() {
        super.clearDisposables();

        if (wxApi != null){
            wxApi.clearEventHandler();
            wxApi.unregister();
        }

        // Only a task in RUNNING state is cancelled; a task that is still pending or already
        // finished is left as it is.
        if (alipayTask != null
                && alipayTask.getStatus() == AsyncTask.Status.RUNNING) {
            alipayTask.cancel(true);
        }
    }
}
