package com.dorlaria;

/**
 * The load state row at the end of a paged list: loading, no more, or a failure to retry.
 */
public interface LoadMoreDelegate {

    /**
     * Back to the normal state, with no state row.
     */
    void resetLoadState();

    /**
     * Stops further page requests until the state is reset.
     */
    void showNoMore();

    /**
     * Tapping the error row asks the retry listener for the page again.
     */
    void showLoadMoreError();

    void setErrorRetryListener(ErrorRetryListener listener);

    void setLoadMoreListener(LoadMoreListener listener);
}
