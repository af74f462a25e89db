/*
 * Screen operations for setting the title bar text and showing toasts.
 */
package com.garvibex.customer.base.mvp;

public interface MessageView {
    void setTitleBarTitle(String title);
    void showToast(String msg);
    void showErrorToast(String error);
}
