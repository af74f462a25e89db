package com.dorlaria;

/**
 * Told when the user taps "retry" on a failed load.
 */
public interface ErrorRetryListener {
    /**
     * Runs after the row has already switched to loading, so a new failure must call
     * showLoadMoreError again.
     */
    void onRetry();
}
