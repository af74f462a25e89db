package com.garvibex.customer.module.order.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Shows a finished payment and its amount; the way is the change's business type ("1" paid
 * through a provider, "2" from the wallet or nothing to pay, "3" refunded to the wallet). Built
 * from the screen's view (for its context); confirming dismisses it and runs the confirm listener.
 */
public class PaySuccessDialog {

    private final Context context;
    private String payWay;
    private String totalPrice;
    private View.OnClickListener onConfirmListener;

    public PaySuccessDialog(View view) {
        this.context = view.getContext();
    }

    public PaySuccessDialog setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public PaySuccessDialog setPayWay(String payWay) {
        this.payWay = payWay;
        return this;
    }

    public PaySuccessDialog setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    public AlertDialog show() {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("3".equals(payWay) ? "退款成功" : "支付成功")
                .setMessage(("3".equals(payWay) ? "已退回钱包：¥" : "2".equals(payWay) ? "钱包支付：¥" : "支付金额：¥") + totalPrice)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // Must run after show(), when the positive button exists.
        ConfirmDialog.dismissThenRun(dialog, onConfirmListener);
        return dialog;
    }
}
