package com.dorlaria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorlaria.util.AppContext;

/**
 * A RecyclerView holder whose @BindView fields are bound from its item view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * A null item view gets an empty placeholder view and nothing is bound.
     */
    public BaseViewHolder(View itemView) {
        // super needs a non-null view, so an empty view on the app context stands in.
        super(itemView != null ? itemView : new View(AppContext.getContext()));
        if (itemView != null) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inflates the layout for parent, without attaching it.
     */
    public BaseViewHolder(int layoutResId, ViewGroup parent) {
        // Not attached: RecyclerView adds the row itself, and parent only supplies the layout
        // params.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The holder's current adapter position, read when called.
     */
    public int getItemPosition() {
        // NO_POSITION (-1) while a layout is pending or after the row was removed.
        return getAdapterPosition();
    }
}
