package com.dorlaria.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter with the holder pattern: a row view is created with its holder once
 * and then only bound again.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private List<T> data = new ArrayList<>();

    protected abstract ListViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(ListViewHolder holder, int position);

    /**
     * Keeps the given list (null means none); the caller redraws with notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions as ids, so an id names a different item once the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            // A recycled view keeps the holder it was created with; several view types also need
            // getViewTypeCount.
            holder = createViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            // The tag carries the holder to later calls that reuse this view.
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // Runs for new and reused views alike, so every shown field must be set here.
        bindViewHolder(holder, position);
        return convertView;
    }
}
