package com.dorlaria.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * The "send code" button. A click asks the listener to request a code; once the code is sent the
 * screen calls startCountDown, and the button stays disabled and shows the seconds left until it
 * may be pressed again. cancelCountDown, or the end of the countdown, gives back the first text.
 */
public class AuthCodeButton extends Button {

    /**
     * Seconds before another code may be requested.
     */
    public static final int COUNT_DOWN_SECONDS = 60;

    private CharSequence normalText;

    private CountDownTimer timer;

    private OnAuthClickListener listener;

    public AuthCodeButton(Context context) {
        this(context, null);
    }

    public AuthCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AuthCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A text given in the layout is kept, and the default is used only when none is given.
        // Either way, it becomes the text restored after counting.
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
        normalText = getText();
        // A later setOnClickListener replaces this listener, and the OnAuthClickListener is then
        // no longer told.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while counting down is ignored even if the button was enabled from
                // outside.
                if (!isCountingDown() && listener != null) {
                    listener.onAuthClick();
                }
            }
        });
    }

    public void setOnAuthClickListener(OnAuthClickListener listener) {
        this.listener = listener;
    }

    public boolean isCountingDown() {
        return timer != null;
    }

    /**
     * Starts again from the full time when already counting.
     */
    public void startCountDown() {
        // The old timer is cancelled first, so two timers never write the text at once.
        cancelTimer();
        setEnabled(false);
        setText(COUNT_DOWN_SECONDS + "s");
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds are rounded up, so the text runs from 60s down to 1s. Example: 59400
                // ms left shows 60s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The timer is cleared before reset, so isCountingDown is already false once the
                // button is enabled.
                timer = null;
                reset();
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown and enables the button again; does nothing when not counting.
     */
    public void cancelCountDown() {
        if (isCountingDown()) {
            cancelTimer();
            reset();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void reset() {
        setText(normalText);
        setEnabled(true);
    }

    public interface OnAuthClickListener {

        void onAuthClick();
    }
}
