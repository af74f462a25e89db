/*
 * Shows a modal message dialog with a text tip and an optional row of two action buttons, created
 * through the nested Builder. Builder collects the message, listeners and cancel flag, build()
 * copies them into package-private fields of a new dialog, and show() displays it and widens its
 * window. Those fields are read only in onCreate, which Dialog runs on the first show(), so they
 * must be set before the dialog is first shown. Either button runs its listener, if one is set,
 * and then closes the dialog.
 */
package com.garvibex.customer.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlaria.util.DisplayUtils;
import com.garvibex.customer.R;

public class AlterDialog extends Dialog {
    @BindView(R.id.gn)
    TextView tvTip;
    @BindView(R.id.gu)
    View layout_action;

    private String tip;
    /**
     * Read once in onCreate: true keeps the button row visible, and false hides it with GONE so it
     * takes no space.
     */
    private boolean actionVisible = true;
    /**
     * Applied in onCreate to both back-key cancelling and touch-outside cancelling, so the two
     * always match.
     */
    private boolean cancelable = true;
    private View.OnClickListener positiveListener, negativeListener;

    public AlterDialog(Context context) {
        // The one-argument constructor always applies the dialog style R.style.jj.
        this(context, R.style.jj);
    }

    public AlterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b8);
        // Binding must come after setContentView, because the bound views are looked up in the
        // window's content.
        ButterKnife.bind(this);

        tvTip.setText(tip);
        layout_action.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @OnClick({R.id.go, R.id.dp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go:
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
                break;
            case R.id.dp:
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
                break;
        }
        // dismiss runs after either listener, and also when no listener is set, so a listener
        // cannot keep the dialog open.
        dismiss();
    }

    void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    void setTip(String tip) {
        this.tip = tip;
    }

    public static class Builder {

        private String message;
        private Context context;
        private boolean cancelable = true, autoDismiss;
        private View.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeListener(View.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Message, listeners and cancelable are copied; cancelable stays true unless setCancelable
         * turns it off.
         */
        public AlterDialog build() {
            AlterDialog dialog = new AlterDialog(context);

            dialog.setTip(this.message);
            dialog.setPositiveListener(positiveListener);
            dialog.setNegativeListener(negativeListener);
            dialog.cancelable = cancelable;

            return dialog;
        }

        public AlterDialog show() {
            final AlterDialog dialog = build();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is three quarters of the screen width read through the application
                // instance; for example, 1080 px gives 810 px, and the cast drops any fraction.
                params.width = (int) (DisplayUtils.getDisplayInfo(MyApp.getInstance()).getWidthPixels() * 0.75);
                window.setAttributes(params);
            }

            if (autoDismiss) {
                CountDownTimer countDownTimer = new CountDownTimer(2000, 2000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                };
                countDownTimer.start();
            }

            return dialog;
        }
    }
}
