/*
 * Receives the outcome of a payment, tagged with the channel that produced it.
 */
package com.dorlaria.pay;

public interface PayCallback {

    public void onSuccess(PayChannel payChannel);

    public void onError(PayChannel payChannel, PayException e);

    public void onCancel(PayChannel payChannel);
}
