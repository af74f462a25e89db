package com.dorlaria;

import java.util.List;

/**
 * A paged list's handle on its adapter: replace the first page, append later ones, and show the
 * load state.
 */
public interface ListDataHolder<T> extends LoadMoreDelegate {

    /**
     * Replaces all items and redraws the list.
     */
    void setData(List<T> data);

    /**
     * Appends items; the caller redraws with notifyDataSetChanged.
     */
    void addData(List<T> data);

    /**
     * Needed after addData, which appends without redrawing.
     */
    void notifyDataSetChanged();
}
