/*
 * Names the WeChat share targets; both constants carry the value 1, and ShareManager switches on
 * the constant itself.
 */
package com.dorlaria.share;

public enum ShareChannel {

    WECHAT(1), WECHAT_MONMENT(1);


    private int value;

    private ShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
