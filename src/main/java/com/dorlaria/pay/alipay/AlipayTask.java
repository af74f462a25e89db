/*
 * Runs an Alipay payment off the main thread and reports the outcome through an optional
 * PayCallback. doInBackground hands the order string to the SDK's PayTask. onPostExecute runs back
 * on the main thread, parses the returned string with PayResult and maps its status to success,
 * cancel or error.
 */
package com.dorlaria.pay.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.dorlaria.pay.PayCallback;
import com.dorlaria.pay.PayChannel;
import com.dorlaria.pay.PayException;

public class AlipayTask extends AsyncTask<String, Integer, String> {

    private Activity activity;

    private PayCallback callback;

    public AlipayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Set this before execute(), because the callback is read only in onPostExecute; when it is
     * null the result is only logged.
     */
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        // A task cancelled before it starts skips the SDK call, and AsyncTask then calls
        // onCancelled instead of onPostExecute.
        if (isCancelled()) {
            return "";
        } else {
            PayTask alipay = new PayTask(this.activity);
            // Only args[0], the order string, is used; pay returns the raw result string that
            // onPostExecute parses.
            return alipay.pay(args[0], true);

        }
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("AliPayAsyncTask", result);
        PayResult payResult = new PayResult(result);

        // 判断resultStatus 为9000则代表支付成功
        String resultStatus = payResult.getResultStatus();

        if (callback != null) {
            switch (resultStatus) {
                case "9000":
                    callback.onSuccess(PayChannel.ALIPAY);
                    break;
                // Status 6001 is reported as a cancel, and every status other than 9000 and 6001
                // becomes an error.
                case "6001":
                    callback.onCancel(PayChannel.ALIPAY);
                    break;
                default:
                    callback.onError(PayChannel.ALIPAY, new PayException());
                    break;
            }
        }
    }
}
