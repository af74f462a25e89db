/*
 * Base activity for a paged list that wires a presenter to a list adapter and a pull-to-refresh
 * layout, and implements PagingView so the presenter can push results back. onCreate sets the
 * layout, creates the presenter and passes it the launch intent, and creates the adapter. It then
 * routes retry, load-more and pull gestures to presenter.refresh or loadMore and starts the first
 * refresh.
 */
package com.garvibex.customer.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorlaria.ErrorRetryListener;
import com.dorlaria.ListDataHolder;
import com.dorlaria.LoadMoreListener;
import com.garvibex.customer.R;
import com.garvibex.customer.widget.RefreshLayout;

import java.util.List;

public abstract class BaseListActivity<T> extends StatefulActivity implements PagingView<T> {

    @BindView(R.id.cv)
    public RecyclerView recyclerView;

    @BindView(R.id.jj)
    RefreshLayout swipeRefreshLayout;

    private Presenter presenter;
    private ListDataHolder<T> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        presenter = createPresenter();
        // The presenter receives the intent before the first refresh at the end of onCreate.
        presenter.onNewIntent(getIntent());

        adapter = createAdapter();

        adapter.setErrorRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                presenter.refresh();
            }
        });
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The cast assumes createAdapter returns a RecyclerView.Adapter; any other ListDataHolder
        // implementation throws ClassCastException here.
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);

        // Loads the first page only once all listeners are in place.
        presenter.refresh();
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.stopRefreshing();
    }

    @Override
    public void onRetry() {
        presenter.refresh();
    }

    @Override
    public void showData(List<T> data) {
        adapter.setData(data);
        // A full replace scrolls back to the top, while appendData keeps the current position.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendData(List<T> data) {
        adapter.addData(data);
        // Appends the next page below the current items and redraws the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        adapter.showNoMore();
    }

    @Override
    public void showLoadMoreError() {
        adapter.showLoadMoreError();
    }

    /**
     * Subclasses may override this to use another layout, but it must still contain views with ids
     * cv and jj, which the binding requires.
     */
    protected int getLayoutResId() {
        return R.layout.cx;
    }

    public abstract Presenter createPresenter();

    public abstract ListDataHolder<T> createAdapter();

}
