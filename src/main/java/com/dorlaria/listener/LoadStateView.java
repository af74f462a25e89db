package com.dorlaria.listener;

/**
 * A screen's blocking loading dialog, driven by its presenters: setLoading shows it, hideLoading
 * dismisses it, and showError dismisses it after a failure.
 */
public interface LoadStateView {

    void setLoading(boolean cancelable);

    void hideLoading();

    void showError();
}
