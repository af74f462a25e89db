/*
 * Presenter that can restart a list and load its next page.
 */
package com.garvibex.customer.base;

import com.garvibex.customer.base.mvp.LifecycleCallbacks;

public interface Presenter extends LifecycleCallbacks {
    void refresh();

    void loadMore();
}
