/*
 * RxJava error handler that turns a failed request into feedback for the user or into a crash
 * report. Server-side ApiExceptions show their own message. Connection, DNS, HTTP-status and
 * timeout failures share the network-error toast. JSON parse failures show a data-error toast and
 * are reported with a scene number, and any other throwable is reported without a toast.
 */
package com.garvibex.customer.network;

import io.reactivex.functions.Consumer;

import com.google.gson.JsonParseException;
import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.crash.CrashReporter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable e) throws Exception {
        if (e instanceof ApiException) {
            handleApiException((ApiException) e);
        } else if (e instanceof UnknownHostException) {
            ToastUtils.showNetworkError();
        } else if (e instanceof ConnectException) {
            ToastUtils.showNetworkError();
        } else if (e instanceof HttpException) {
            ToastUtils.showNetworkError();
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showNetworkError();
        } else if (e instanceof JsonParseException) {
            ToastUtils.showToast("数据异常");
            CrashReporter.reportExceptionWithScene(e, 52062);
        } else {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Public and non-final, so a subclass can override how server errors are shown.
     */
    public void handleApiException(ApiException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
