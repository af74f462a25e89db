/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), a billing service that
 * is not rebuilt here: the phone has no Alipay app and nothing pays. pay(...) answers unpaid, as
 * Alipay does when the user leaves the cashier (resultStatus 6001, cancelled), unless a test's own
 * call set a payer for the next payment; the payer plays the user and Alipay, and Alipay's report to
 * the shop's server is the test's to send.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** What a test sets to decide the next payment: true pays it, false leaves it unpaid. */
    public interface Payer {
        boolean pay(String orderInfo);
    }

    private static Payer nextPayer;

    public PayTask(Activity activity) {
    }

    /** Only a test calls this; the payer answers the next payment only. */
    public static synchronized void setNextPayer(Payer payer) {
        nextPayer = payer;
    }

    private static synchronized Payer takePayer() {
        Payer payer = nextPayer;
        nextPayer = null;
        return payer;
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        Payer payer = takePayer();
        if (payer != null && payer.pay(orderInfo)) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
