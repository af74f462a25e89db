/*
 * Names the payment channels, each with a fixed integer value returned by getValue.
 */
package com.dorlaria.pay;

public enum PayChannel {

    ALIPAY(1), WECHAT(2);


    private int value;

    private PayChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
