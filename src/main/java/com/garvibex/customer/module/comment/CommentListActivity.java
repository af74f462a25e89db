/*
 * Lists all comments for a goods item on the shared list screen. BaseListActivity takes the
 * presenter and adapter from the two factory methods. The adapter is a CommentAdapter with
 * load-more turned on, and onCreate adds a title and vertical dividers.
 */
package com.garvibex.customer.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;

import com.dorlaria.ListDataHolder;
import com.garvibex.customer.base.BaseListActivity;
import com.garvibex.customer.base.Presenter;
import com.garvibex.customer.module.comment.bean.Comment;

public class CommentListActivity extends BaseListActivity<Comment> {

    /**
     * The goods id is stored under the "orderId" key, which is the key the presenter reads.
     */
    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("orderId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("所有评论");
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public Presenter createPresenter() {
        return new CommentListPresenter(this);
    }

    @Override
    public ListDataHolder<Comment> createAdapter() {
        CommentAdapter adapter = new CommentAdapter();
        // Turns on the adapter's load-more behaviour for paging through comments.
        adapter.setLoadMoreEnabled(true);
        return adapter;
    }
}
