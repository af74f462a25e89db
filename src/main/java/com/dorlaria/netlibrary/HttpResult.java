package com.dorlaria.netlibrary;

/**
 * The server's reply envelope: {"status": int, "msg": String, "data": payload}. Status 1 is a
 * success; any other status is a failure whose message is in msg.
 */
public class HttpResult<T> {

    public static final int STATUS_SUCCESS = 1;

    /**
     * Filled from the JSON by these names; a missing status stays 0, which counts as a failure.
     */
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return data;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }
}
