/*
 * List screen that also takes whole pages, appended pages, end-of-list and load-more failures.
 */
package com.garvibex.customer.base;

import java.util.List;

public interface PagingView<T> extends StateView {
    void showData(List<T> data);

    void appendData(List<T> data);

    void stopRefreshing();

    void showNoMore();

    void showLoadMoreError();
}
