/*
 * View that switches among loading, empty, load-error and content panes, with a retry action.
 */
package com.garvibex.customer.base;

import com.garvibex.customer.base.mvp.MessageView;

public interface StateView extends MessageView {
    boolean showLoading();

    void showEmpty();

    void showLoadError();

    void onRetry();

    void showContent();
}
