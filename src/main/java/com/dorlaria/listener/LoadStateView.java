package com.dorlaria.listener;

/**
 * A screen's blocking loading dialog, driven by its presenters: setLoading shows it, showError
 * dismisses it.
 */
public interface LoadStateView {

    void setLoading(boolean cancelable);

    void hideLoading();

    void showError();
}
