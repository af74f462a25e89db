package com.dorlaria.netlibrary;

/**
 * A reply the server marked as failed: the code is the envelope's status, the message the
 * server's own text.
 */
public class ApiException extends RuntimeException {

    private final int code;

    /**
     * Unchecked, so it passes through RxJava's onError unwrapped.
     */
    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
