package com.garvibex.customer.module.order.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * "Are you sure?" dialog before paying for a delivery change or resuming a paused delivery. Built
 * from the screen's view (for its context); remembers the dialog it showed.
 */
public class ConfirmDialog {

    private final Context context;
    private String message;
    private String payFrom;
    private View.OnClickListener onConfirmListener;
    private AlertDialog dialog;

    /**
     * Only the context is kept, not the view.
     */
    public ConfirmDialog(View view) {
        this.context = view.getContext();
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * "1": the payment is for a delivery change.
     */
    public ConfirmDialog setPayFrom(String payFrom) {
        this.payFrom = payFrom;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * Shows the dialog; confirming dismisses it and then runs the confirm listener.
     */
    public AlertDialog show() {
        String text = message;
        // The default text is used only when setMessage was not called; payFrom "1" picks the
        // delivery-change wording.
        if (text == null) {
            text = "1".equals(payFrom) ? "确定提交本次配送调整吗？" : "确定支付吗？";
        }
        // The positive button gets no listener here. Its real handler is set after show().
        dialog = new AlertDialog.Builder(context)
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // Must follow show(): getButton returns null until the dialog is shown.
        dismissThenRun(dialog, onConfirmListener);
        return dialog;
    }

    /**
     * The shown dialog's positive button dismisses it, then runs the listener (if any).
     */
    static void dismissThenRun(final AlertDialog dialog, final View.OnClickListener listener) {
        // Replacing the button's own click listener stops AlertDialog from closing on click, so
        // the handler dismisses the dialog itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is dismissed first, so the listener runs with it already closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    public boolean isShowing() {
        // False before show() is called.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
