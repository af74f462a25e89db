/*
 * Shows short, centered toasts with a custom layout, reusing one static Toast built from the
 * application context. The first call inflates the layout and configures the toast; later calls
 * only swap the text on that same toast. The helpers below show fixed messages, and PhoneValidator
 * uses three of them.
 */
package com.dorlaria.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorlaria.res.AppResources;

public class ToastUtils {

    /**
     * Created lazily on the main thread and kept for the life of the process; it holds the
     * application context rather than an activity.
     */
    private static Toast toast = null;

    public static void showToast(CharSequence text) {
        // Calls from other threads, and empty or null text, are dropped silently, which also keeps
        // the static toast from being touched off the main thread.
        if (ThreadUtils.isMainThread() && !TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = new Toast(AppContext.getContext());
                View view = LayoutInflater.from(AppContext.getContext()).inflate(AppResources.Layout
                        .layout_toast_deliver_day, null);
                TextView textView = (TextView) view.findViewById(AppResources.Id.textView);
                textView.setText(text);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                // Reuses the inflated view; if the text view cannot be found, the old text stays
                // and the toast is still shown.
                TextView textView = (TextView) toast.getView().findViewById(AppResources.Id.textView);
                if (textView != null) {
                    textView.setText(text);
                }
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            VdsAgent.showToast(toast);
        }

    }

    public static void showPhoneEmpty() {
        showToast("手机号码不能为空");
    }

    public static void showInvalidPhone() {
        showToast("请输入有效的手机号码");
    }

    public static void showCodeEmpty() {
        showToast("验证码为空");
    }

    public static void showCodeSent() {
        showToast("发送验证码成功");
    }


    public static void showNetworkError() {
        showToast("请检查网络连接");
    }


}
