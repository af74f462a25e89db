/*
 * Shows the side menu rows in a LoadMoreAdapter. Every item view holder is inflated from one
 * layout whatever the viewType. Binding casts each item to MenuItem and sets its icon, selected
 * state and title.
 */
package com.garvibex.customer.module.main.menu;

import android.support.v7.content.res.AppCompatResources;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;

/**
 * Side menu list adapter; every row is a MenuViewHolder and every item must be a MenuItem.
 */
public class MenuAdapter extends LoadMoreAdapter {

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        bindMenuItem((MenuViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(R.layout.c6, parent);
    }

    public void bindMenuItem(MenuViewHolder holder, int position) {
        // A list entry that is not a MenuItem fails here with a ClassCastException.
        MenuItem item = (MenuItem) getItem(position);
        // AppCompatResources resolves the icon, which also works for vector drawables on older
        // Android versions.
        holder.menuIcon.setImageDrawable(
                AppCompatResources.getDrawable(holder.getContext(), item.getIconRes()));
        // The selected state mirrors hasNew; any visual change comes from how the drawable reacts
        // to being selected.
        holder.menuIcon.setSelected(item.hasNew());
        holder.icText.setText(item.getTitle());
    }

    public static class MenuViewHolder extends BaseViewHolder {
        /**
         * The fields are package-visible so the binding class in this package can assign and clear
         * them.
         */
        @BindView(R.id.in) ImageView menuIcon;
        @BindView(R.id.io) TextView icText;

        public MenuViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }
    }
}
