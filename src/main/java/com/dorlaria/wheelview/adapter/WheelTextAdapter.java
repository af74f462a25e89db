package com.dorlaria.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The items of a WheelView as texts: each item is the given layout with its text view showing
 * getItemText(index).
 */
public abstract class WheelTextAdapter {

    private final Context context;

    private final int itemResource;

    private final int itemTextResource;

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public Context getContext() {
        return context;
    }

    /**
     * The view of one item; convertView is reused when given. Null for an index out of range.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range gets null instead of a view, so callers keep the index within
        // range.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            // The parent supplies the layout params, but the view is not attached to it.
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        View textView = view.findViewById(itemTextResource);
        // When no child has the id, the inflated layout may itself be the text view.
        if (textView == null && view instanceof TextView) {
            textView = view;
        }
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getItemText(index));
        }
        return view;
    }
}
