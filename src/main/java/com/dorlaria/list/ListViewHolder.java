package com.dorlaria.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Holder of one ListView/GridView row: inflates the row for parent and binds its @BindView fields.
 */
public class ListViewHolder {

    public final View itemView;

    public ListViewHolder(ViewGroup parent, int layoutResId) {
        // Not attached: the ListView adds the returned view itself, and parent only supplies the
        // layout params.
        itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        ButterKnife.bind(this, itemView);
    }
}
