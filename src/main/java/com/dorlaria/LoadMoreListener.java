package com.dorlaria;

/**
 * Told when a list has scrolled to its end and wants the next page.
 */
public interface LoadMoreListener {
    /**
     * The state turns to loading before this runs, so more scrolling does not ask again.
     */
    void onLoadMore();
}
