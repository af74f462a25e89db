/*
 * Shows a paged list of goods rows on top of LoadMoreAdapter, with every item shown in a
 * GoodsViewHolder. Each created holder forwards row taps and add-button taps to the
 * GoodsClickListener. Each bind fills the row from getItem and disables the add button for goods
 * found in the checked list.
 */
package com.garvibex.customer.module.goods.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.module.goods.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends LoadMoreAdapter {

    /**
     * Starts empty, so until setCheckedGoods is called no add button is disabled.
     */
    private List<Goods> checkedGoods = new ArrayList<>();
    private GoodsClickListener listener;

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // The cast relies on onCreateItemViewHolder always producing a GoodsViewHolder.
        bindGoodsViewHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        // viewType is ignored, because every item uses the same goods layout.
        return createGoodsViewHolder(parent, viewType);
    }

    public GoodsViewHolder createGoodsViewHolder(final ViewGroup parent, int viewType) {
        final GoodsViewHolder goodsHolder = new GoodsViewHolder(R.layout.by, parent);
        goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // Passes getAdapterPosition unchanged, read at click time; unlike
                    // GoodsAdapter, no section offset is subtracted.
                    listener.onGoodsClick(parent, goodsHolder.getAdapterPosition());
                }
            }
        });
        goodsHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onAddClick(parent, goodsHolder.getAdapterPosition());
                }
            }
        });
        return goodsHolder;
    }

    public void setCheckedGoods(List<Goods> goods) {
        // Keeps the given list itself, so later changes to it show on the next rebind; no refresh
        // is triggered here.
        this.checkedGoods = goods;
    }

    public void bindGoodsViewHolder(GoodsViewHolder holder, int position) {
        // The items held by LoadMoreAdapter must be Goods for this cast.
        Goods goods = (Goods) getItem(position);
        holder.bindGoods(goods);
        // checkedGoods holds the goods handed in by setCheckedGoods, such as the cart's, so an item
        // already among them has its add button disabled.
        holder.updateButton(goods, checkedGoods);
    }

    public void setOnGoodsClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

}
