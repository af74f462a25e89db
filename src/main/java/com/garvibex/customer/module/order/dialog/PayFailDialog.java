package com.garvibex.customer.module.order.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Tells the user that a payment failed or was cancelled. Built from the screen's view (for its
 * context); remembers the dialog it showed.
 */
public class PayFailDialog {

    private final Context context;
    private AlertDialog dialog;

    public PayFailDialog(View view) {
        this.context = view.getContext();
    }

    public AlertDialog show() {
        // A null listener keeps the default behaviour: the button only closes the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle("支付失败")
                .setMessage("支付未完成，请重新支付")
                .setPositiveButton("知道了", null)
                .create();
        dialog.show();
        return dialog;
    }

    public boolean isShowing() {
        // False before show(); dismiss() does nothing before it either.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
