/*
 * Shows one cover image per item in a LoadMoreAdapter list. Each holder inflates R.layout.c3 and
 * gets its ImageView through @BindView. Binding a row appends the item's cover path to a fixed
 * base address and loads it through ImageLoader.loadPlain.
 */
package com.garvibex.customer.module.comment;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.comment.bean.CommentInfo;

/**
 * Row of ordered goods' cover images; every item must be a CommentInfo.GoodsComment or the cast in
 * loadCover throws.
 */
public class ImageAdapter extends LoadMoreAdapter {
    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever builds ImageViewHolder
        // instances.
        loadCover((ImageViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ImageViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(R.layout.c3, parent);
    }

    public void loadCover(ImageViewHolder holder, int position) {
        CommentInfo.GoodsComment goodsComment = (CommentInfo.GoodsComment) getItem(position);
        // The load uses the holder's own context. cover_pic is appended to the base string as it
        // is.
        ImageLoader.loadPlain(holder.getContext(), "http://m.shop.example/"+goodsComment.getCover_pic(), holder.imageView);
    }

    public static class ImageViewHolder extends BaseViewHolder {
        @BindView(R.id.ik)
        ImageView imageView;

        public ImageViewHolder(int layoutId, ViewGroup root) {
            super(layoutId, root);
        }
    }
}
