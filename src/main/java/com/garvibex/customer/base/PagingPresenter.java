/*
 * Drives a paged list. refresh restarts at page 1 and loadMore moves to the next page, then the
 * subclass's loadData fetches getPage and reports back through handleData or handleLoadFailure,
 * which choose the view state by whether this is the first page.
 */
package com.garvibex.customer.base;

import com.garvibex.customer.base.mvp.BasePresenter;

import java.util.List;

public abstract class PagingPresenter<T, V extends PagingView<T>>
        extends BasePresenter<V> implements Presenter {
    // 当前页
    private int page = 1;

    public PagingPresenter(V view) {
        super(view);
        this.page = 1;
    }

    @Override
    public void refresh() {
        this.page = 1;
        // With StatefulActivity as the view, the loading pane appears only until the first
        // showContent.
        getView().showLoading();
        loadData();
    }

    @Override
    public void loadMore() {
        // The page is advanced before loading so that loadData requests the next page.
        this.page++;
        getView().showLoading();
        loadData();
    }

    protected abstract void loadData();

    /**
     * 处理数据
     *
     * @param data 请求结果
     */
    protected final void handleData(List<T> data) {
        // data must be non-null. An empty first page means an empty list, and an empty later page
        // means the end of the list.
        if (page == 1) {
            if (data.isEmpty()) {
                getView().showEmpty();
            } else {
                getView().showContent();
                getView().showData(data);
            }
            getView().stopRefreshing();
        } else {
            if (data.isEmpty()) {
                getView().showNoMore();
            } else {
                getView().appendData(data);
            }
        }
    }

    /**
     * 请求失败
     */
    protected final void handleLoadFailure() {
        getView().stopRefreshing();
        if (page == 1) {
            getView().showLoadError();
        } else {
            getView().showLoadMoreError();
            // Rolls the page back so the next loadMore asks for the same page again: a failure on
            // page 3 leaves page 2, and loadMore tries 3 once more.
            this.page--;
        }
    }

    public int getPage() {
        return page;
    }
}
