package com.dorlaria;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row click of a list; position is the index in the adapter's data, not counting a header row.
 */
public interface ItemClickListener {
    /**
     * parent is the group the row was created for; view is the tapped row itself.
     */
    void onItemClick(ViewGroup parent, View view, int position);
}
