/*
 * Event object holding an integer code, the type BaseFragment.onReceiveEvent receives; the
 * no-argument constructor leaves the code at 0.
 */
package com.garvibex.customer.status;

public class ResultCode<T> {

    private int code;

    public ResultCode() {
    }

    public ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isCodeFive() {
        return code == 5;
    }
}
