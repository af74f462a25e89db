/*
 * Maps adapter positions to data positions around an optional header and footer, and adds one
 * state row at the end whose view type is the load state itself. A scroll listener added on attach
 * switches to loading when the last row shows and asks for the next page. The caller then appends
 * with addData, or calls showNoMore or showLoadMoreError. Tapping the error row goes back to
 * loading and calls the retry listener. setHeaderView and setFooterView do not notify, so their
 * rows appear at the next full redraw.
 */
package com.dorlaria.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.ErrorRetryListener;
import com.dorlaria.ItemClickListener;
import com.dorlaria.ListDataHolder;
import com.dorlaria.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows, in order: an optional header, the data rows, an optional footer, then one load state row
 * unless the state is normal. Subclasses create and bind the data rows with data positions.
 */
public abstract class LoadMoreAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder>
        implements ListDataHolder<T> {

    /**
     * Placed near Integer.MAX_VALUE so they cannot collide with the subclasses' own view types.
     */
    private static final int TYPE_HEADER = 2147483640;
    private static final int TYPE_FOOTER = 2147483639;
    /**
     * getItemViewType returns loadState itself for the state row, so these values double as view
     * types.
     */
    private static final int LOAD_STATE_NORMAL = 2147483641;
    private static final int LOAD_STATE_NO_MORE = 2147483642;
    private static final int LOAD_STATE_ERROR = 2147483643;
    private static final int LOAD_STATE_LOADING = 2147483644;

    private List<T> data = new ArrayList<>();
    private View headerView;
    private View footerView;
    private int loadState = LOAD_STATE_NORMAL;
    /**
     * Off until setLoadMoreEnabled(true); while off, scrolling never starts a load.
     */
    private boolean loadMoreEnabled;

    private ItemClickListener itemClickListener;
    private ErrorRetryListener errorRetryListener;
    private LoadMoreListener loadMoreListener;

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItem(VH holder, int position);

    /**
     * View type of the data row at a data position.
     */
    public int getDataItemViewType(int position) {
        // The default 0 gives all data rows one type; a subclass type equal to one of the
        // constants above would be taken for a header, footer or state row.
        return 0;
    }

    protected int getDataCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single views set on the adapter; each state holder
        // gets a new centred TextView.
        switch (viewType) {
            case TYPE_HEADER:
                return new BaseViewHolder(headerView);
            case TYPE_FOOTER:
                return new BaseViewHolder(footerView);
            case LOAD_STATE_LOADING:
                return new BaseViewHolder(createStateView(parent, "正在加载…"));
            case LOAD_STATE_NO_MORE:
                return new BaseViewHolder(createStateView(parent, "没有更多了"));
            case LOAD_STATE_ERROR:
                BaseViewHolder errorHolder = new BaseViewHolder(createStateView(parent, "加载失败，点击重试"));
                errorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row turns to loading before the listener runs.
                        setLoadState(LOAD_STATE_LOADING);
                        if (errorRetryListener != null) {
                            errorRetryListener.onRetry();
                        }
                    }
                });
                return errorHolder;
        }
        // Any other type is one a subclass returned from getDataItemViewType.
        final VH holder = onCreateItemViewHolder(parent, viewType);
        // Only holders created while a listener is set get the row click.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, since the row may have moved since
                    // creation; it is NO_POSITION while the row is being removed.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                        itemClickListener.onItemClick(parent, v, getDataPosition(position));
                    }
                }
            });
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header, footer and state rows are filled when created, so only data rows are bound here.
        if (isDataPosition(position)) {
            onBindItem((VH) holder, getDataPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header, five items, a footer and the loading state: 0 is the header, 1 to
        // 5 are data, 6 is the footer, 7 is the state row, and the count is 8.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (isDataPosition(position)) {
            return getDataItemViewType(getDataPosition(position));
        }
        if (position < getHeaderCount() + getDataCount() + getFooterCount()) {
            return TYPE_FOOTER;
        }
        return loadState;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount() + getStateCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a forward scroll in the normal state reaching the last row loads more; the
                // loading state blocks repeats.
                if (!loadMoreEnabled || loadMoreListener == null || loadState != LOAD_STATE_NORMAL
                        || (dx <= 0 && dy <= 0) || getDataCount() == 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // A load starts when the last visible row is the last row. With 10 rows and last
                // visible index 9, 9 + 1 >= 10 starts it. The state row is absent in the normal
                // state, so that last row is the footer or the last data row.
                if (layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() + 1 >= getItemCount()) {
                    // The state turns to loading before the listener runs. Later onScrolled calls
                    // during the request then return early, until resetLoadState, setData or
                    // addData restores normal.
                    setLoadState(LOAD_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    private int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    private int getStateCount() {
        return loadState == LOAD_STATE_NORMAL ? 0 : 1;
    }

    private boolean isDataPosition(int position) {
        return position >= getHeaderCount() && position < getHeaderCount() + getDataCount();
    }

    /**
     * Adapter position to data position: with a header, adapter position 3 is data position 2.
     */
    public int getDataPosition(int adapterPosition) {
        return adapterPosition - getHeaderCount();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * Takes a data position, not an adapter position.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the given list (null means none), drops the state row and redraws.
     */
    @Override
    public void setData(List<T> data) {
        // A non-null list is kept by reference, so a later addData appends to the caller's own
        // list.
        this.data = data != null ? data : new ArrayList<T>();
        loadState = LOAD_STATE_NORMAL;
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<T> data) {
        // loadState is set directly with no notify; the caller's notifyDataSetChanged drops the
        // state row together with drawing the new items.
        loadState = LOAD_STATE_NORMAL;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setItem(int position, T item) {
        data.set(position, item);
        // The row sits one further down when there is a header.
        notifyItemChanged(position + getHeaderCount());
    }

    @Override
    public void resetLoadState() {
        setLoadState(LOAD_STATE_NORMAL);
    }

    @Override
    public void showNoMore() {
        setLoadState(LOAD_STATE_NO_MORE);
    }

    @Override
    public void showLoadMoreError() {
        setLoadState(LOAD_STATE_ERROR);
    }

    @Override
    public void setErrorRetryListener(ErrorRetryListener listener) {
        this.errorRetryListener = listener;
    }

    @Override
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Inserts, changes or removes the state row at the end of the list.
     */
    private void setLoadState(int state) {
        // A repeated call with the same state returns early and fires no change.
        if (state == loadState) {
            return;
        }
        // The state row always sits after the header, data and footer, whichever state it shows.
        int statePosition = getHeaderCount() + getDataCount() + getFooterCount();
        int oldState = loadState;
        loadState = state;
        // Normal to another state inserts the row, another state to normal removes it, and a
        // change between two other states redraws it in place. This matches getStateCount going
        // from 0 to 1, 1 to 0, or 1 to 1.
        if (oldState == LOAD_STATE_NORMAL) {
            notifyItemInserted(statePosition);
        } else if (state == LOAD_STATE_NORMAL) {
            notifyItemRemoved(statePosition);
        } else {
            notifyItemChanged(statePosition);
        }
    }

    private View createStateView(ViewGroup parent, String text) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12dp in pixels: a density of 2.0 gives 24px on every side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }
}
