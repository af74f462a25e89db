package com.garvibex.customer.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the refresh indicator if it is showing.
     */
    public void stopRefreshing() {
        // Does nothing when no refresh is showing, so it can be called after every load.
        if (isRefreshing()) {
            setRefreshing(false);
        }
    }
}
