/*
 * Shows items of any type as text rows built from toString, marking items that equal the selected
 * item. Holders come from DeliverViewHolder.create, and bindDeliverViewHolder passes each row's
 * text and selection flag to bindText.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.ViewGroup;

import com.dorlaria.list.BaseListAdapter;
import com.dorlaria.list.ListViewHolder;

public class SingleChoiceAdapter<T> extends BaseListAdapter<T> {

    private T selectedItem;

    @Override
    protected ListViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createDeliverViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(ListViewHolder holder, int position) {
        bindDeliverViewHolder((DeliverViewHolder) holder, position);
    }

    public void setSelectedItem(T item) {
        // No refresh is triggered; rows show the new choice when they are next bound.
        this.selectedItem = item;
    }

    public boolean isSelected(T item) {
        // Nothing counts as selected while selectedItem is null; otherwise matching uses the
        // item's equals.
        return this.selectedItem == null ? false : item.equals(this.selectedItem);
    }

    protected DeliverViewHolder createDeliverViewHolder(ViewGroup parent, int viewType) {
        return DeliverViewHolder.create(parent);
    }

    public void bindDeliverViewHolder(DeliverViewHolder holder, int position) {
        T item = getItem(position);
        // The row text is the item's toString result.
        String text = getItem(position).toString();
        holder.bindText(text, isSelected(item));
    }

}
