/*
 * Drives one RecyclerView list made of an optional header, the category rows, a separator row
 * present only when there are goods, the goods rows and, unless loading is idle, one trailing
 * load-state row. Every position method recomputes these section sizes from headerView, categories
 * and goodsList, so getItemViewType, createHolder and bindViewHolder agree with whatever lists are
 * currently set. loadState doubles as the view type of the trailing row: loadMore, showNoMore and
 * showLoadMoreError change it and notify that row. The scroll listener added in
 * onAttachedToRecyclerView calls loadMore and then the load-more listener when the last row comes
 * into view while idle. Clicks on category and goods rows are turned into list indexes with
 * toCategoryIndex and toGoodsIndex before they reach the listeners.
 */
package com.garvibex.customer.module.goods.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jiongbull.jlog.JLog;
import com.dorlaria.ErrorRetryListener;
import com.dorlaria.LoadMoreDelegate;
import com.dorlaria.LoadMoreListener;
import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.goods.bean.Category;
import com.garvibex.customer.module.goods.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter implements LoadMoreDelegate {

    /**
     * Wraps the supplied headerView as is; createHolder passes that same View instance each time
     * it builds one of these.
     */
    public static class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Category row holder; bindViewHolder shows either layout_local or layout_china depending on
     * the category's area type.
     */
    public static class CategoryViewHolder extends BaseViewHolder {

        @BindView(R.id.bl) ImageView image;
        @BindView(R.id.j2)
        ImageView iv_china_image;
        @BindView(R.id.iz) ImageView iv_china_logo;
        @BindView(R.id.j0)
        TextView tv_china_title;
        @BindView(R.id.j1)
        TextView tv_china_subtitle;
        @BindView(R.id.j3)
        View layout_local;
        @BindView(R.id.iy)
        View layout_china;
        @BindView(R.id.j4)
        TextView tvSubjectTitle;
        @BindView(R.id.j5)
        TextView tvSubjectDesc;
        @BindView(R.id.j6)
        TextView tvSubjectNum;

        public CategoryViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }
    }

    /**
     * Optional; when null the header section has zero rows and every later section starts one
     * position earlier.
     */
    private View headerView;
    /**
     * Replaced wholesale by setCategories; a null list counts as zero rows.
     */
    private List<Category> categories = new ArrayList<>();

    /**
     * setGoods replaces this list and addGoods appends to it; its size also decides whether the
     * separator row exists.
     */
    private List<Goods> goodsList = new ArrayList<>();
    /**
     * Each bound goods row is checked against this list, and a row whose goods is contained here
     * gets its add button disabled.
     */
    private List<Goods> cartGoods = new ArrayList<>();
    /**
     * Also returned as the view type of the trailing row; LOAD_STATE_NORMAL means that row does
     * not exist.
     */
    private int loadState = LOAD_STATE_NORMAL; //加载状态
    /**
     * Read only when an error holder is created, so a listener set after that holder exists is not
     * attached to it.
     */
    private ErrorRetryListener retryListener;
    private LoadMoreListener loadMoreListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void setCartGoods(List<Goods> cartGoods) {
        this.cartGoods = cartGoods;
    }

    /**
     * Builds the holder for a view type reported by getItemViewType. Click handlers are attached
     * once per holder and read getAdapterPosition at click time, so they use the row's position at
     * the moment of the click, not the position it had at creation.
     */
    public BaseViewHolder createHolder(final ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER:
                // The header holder reuses headerView instead of inflating a layout into parent.
                holder = new HeaderViewHolder(headerView);
                break;

            case TYPE_CATEGORY:
                final CategoryViewHolder categoryHolder = new CategoryViewHolder(R.layout.cb, parent);
                categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (categoryClickListener != null) {
                            // toCategoryIndex subtracts the header row, so with a header present
                            // the first category, at position 1, is reported as 0.
                            categoryClickListener.onCategoryClick(parent, toCategoryIndex(categoryHolder.getAdapterPosition()));
                        }
                    }
                });
                holder = categoryHolder;
                break;

            case TYPE_GOODS:
                final GoodsViewHolder goodsHolder = new GoodsViewHolder(R.layout.by, parent);
                goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (goodsClickListener != null) {
                            // toGoodsIndex drops the header, category and separator rows. For
                            // example, with a header and 3 categories, position 5 reaches the
                            // listener as goods index 0.
                            goodsClickListener.onGoodsClick(parent, toGoodsIndex(goodsHolder.getAdapterPosition()));
                        }
                    }
                });
                // The add button has its own handler and reports through onAddClick with the same
                // goods index as a row click.
                goodsHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (goodsClickListener != null) {
                            goodsClickListener.onAddClick(parent, toGoodsIndex(goodsHolder.getAdapterPosition()));
                        }
                    }
                });
                holder = goodsHolder;
                break;

            // The separator row between categories and goods. getItemViewType reports it as 4 for
            // the positions isSeparatorPosition matches.
            case 4: // 分类与商品之间的单独一行
                holder = new BaseViewHolder(R.layout.c1, parent);
                break;

            // The state cases use loadState's values as view types, which lie far above the row
            // types 1 to 4, so the two never collide.
            case LOAD_STATE_LOADING: // 加载更多
                holder = new BaseViewHolder(R.layout.d5, parent);
                break;

            case LOAD_STATE_ERROR:
                holder = new BaseViewHolder(R.layout.d4, parent);
                // The retry handler is attached only if a listener was set before this holder was
                // created.
                if (retryListener != null) { // 点击重试
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // loadMore first switches the row to the loading view, then the
                            // listener is told to retry.
                            loadMore();
                            retryListener.onRetry();
                        }
                    });
                }
                break;

            case LOAD_STATE_NO_MORE:
                holder = new BaseViewHolder(R.layout.d8, parent);
                break;
        }
        return holder;
    }

    /**
     * Only category and goods holders take data; header, separator and state holders are left
     * exactly as createHolder built them.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof GoodsAdapter.CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            Category category = categories.get(toCategoryIndex(position));
            // Area type 1 shows the local layout and 2 shows the other layout with company
            // details. Any other value sets nothing, so a recycled holder keeps whatever its
            // previous bind set.
            switch (category.getArea_type()) {
                case 1:
                    categoryHolder.layout_china.setVisibility(View.GONE);
                    categoryHolder.layout_local.setVisibility(View.VISIBLE);
                    // Cover images come from a fixed host with the category's relative cover_pic
                    // path appended.
                    ImageLoader.loadPlain(categoryHolder.getContext(),"http://m.shop.example/" +category.getCover_pic(),categoryHolder.image);
                    categoryHolder.tvSubjectTitle.setText(category.getSubject_name());
                    categoryHolder.tvSubjectDesc.setText(category.getSubject_desc());
                    // For example, a type_num of 8 reads "-共8个种类".
                    categoryHolder.tvSubjectNum.setText("-共" + category.getType_num() + "个种类");
                    break;
                case 2:
                    categoryHolder.layout_china.setVisibility(View.VISIBLE);
                    categoryHolder.layout_local.setVisibility(View.GONE);
                    Category.Company company = category.getCompany();
                    ImageLoader.loadPlain(categoryHolder.getContext(),"http://m.shop.example/" +category.getCover_pic(),categoryHolder.iv_china_image);
                    // With no company, the logo and texts an earlier bind put there are cleared.
                    if(company!=null){
                        ImageLoader.loadPlain(categoryHolder.getContext(),"http://m.shop.example/" +company.getLogo_pic(),categoryHolder.iv_china_logo);
                        categoryHolder.tv_china_subtitle.setText(company.getArea_name());
                        categoryHolder.tv_china_title.setText(company.getCompany_name());
                    } else {
                        Glide.clear(categoryHolder.iv_china_logo);
                        categoryHolder.tv_china_subtitle.setText("");
                        categoryHolder.tv_china_title.setText("");
                    }
                    break;
            }
        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            Goods goods = goodsList.get(toGoodsIndex(position));
            // bindGoods comes from the base holder; updateButton then fills the image, texts,
            // price, add-button state and tags against cartGoods.
            goodsHolder.bindGoods(goods);
            goodsHolder.updateButton(goods, cartGoods);
        }
    }

    /**
     * Sections are tested in list order, and goods is the fallback because it is the only section
     * left between the separator and the state row. Example with a header, 3 categories, 5 goods
     * and loading in progress: 0 is the header, 1–3 are categories, 4 is the separator, 5–9 are
     * goods, and 10 is the state row, because getFixedCount is 10.
     */
    @Override
    public int getItemViewType(int position) {
        //分别何种类型的布局
        int type;
        if (isHeaderPosition(position)) {
            type = TYPE_HEADER;
        } else if (isCategoryPosition(position)) {
            type = TYPE_CATEGORY;
        } else if (isSeparatorPosition(position)) {
            // This range has at most one position, the separator row, because getSeparatorCount is
            // 0 or 1.
            type = 4;
        } else if (isStatePosition(position)) {
            type = loadState;
        } else {
            type = TYPE_GOODS;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // With the example above this gives 1 + 3 + 5 + 1 + 1 = 11.
        return getHeaderCount() + getCategoryCount() + getGoodsCount() + getStateCount() + getSeparatorCount();
    }

    /**
     * Load states double as view types, so their values must stay distinct from TYPE_HEADER,
     * TYPE_CATEGORY, TYPE_GOODS and the separator's 4.
     */
    private static final int LOAD_STATE_NORMAL = 2147483641;
    private static final int LOAD_STATE_NO_MORE = 2147483642;
    private static final int LOAD_STATE_ERROR = 2147483643;
    private static final int LOAD_STATE_LOADING = 2147483644;
    private static final int TYPE_HEADER = 1;//头部
    private static final int TYPE_CATEGORY = 2;
    private static final int TYPE_GOODS = 3;//商品列表

    /**
     * Number of rows before the load-state row, which is also the position that loadMore and the
     * show methods notify.
     */
    private int getFixedCount() {
        return getHeaderCount() + getCategoryCount() + getGoodsCount() + getSeparatorCount();
    }

    private int getStateCount() {
        // Zero while idle, so the state row exists only during loading, error or no-more.
        return loadState == LOAD_STATE_NORMAL ? 0 : 1;
    }

    private boolean isStatePosition(int position) {
        // Within getItemCount this matches only the single state row at getFixedCount.
        return position >= getFixedCount();
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    private int getSeparatorCount() {
        // The separator appears only once there is at least one goods item, so with no goods the
        // state row follows the categories directly.
        return getGoodsCount() > 0 ? 1 : 0;
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public boolean isCategoryPosition(int position) {
        return getHeaderCount() <= position &&
                position < getHeaderCount() + getCategoryCount();
    }

    public boolean isSeparatorPosition(int position) {
        return getHeaderCount() + getCategoryCount() <= position &&
                position < getHeaderCount() + getCategoryCount() + getSeparatorCount();
    }

    /**
     * Reverses the header offset; valid only for positions where isCategoryPosition holds.
     */
    public int toCategoryIndex(int position) {
        return position - getHeaderCount();
    }

    /**
     * Valid only for positions in the goods section.
     */
    public int toGoodsIndex(int position) {
        return position - getHeaderCount() - getCategoryCount() - getSeparatorCount();
    }

    private CategoryClickListener categoryClickListener;
    private GoodsClickListener goodsClickListener;

    public void setOnCategoryClickListener(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public void setOnGoodsClickListener(GoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    private int getCategoryCount() {
        return categories == null ? 0 : categories.size();
    }

    private int getGoodsCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Replacing the list resets loadState to idle, which drops the state row from the count; no
     * notify call is made here.
     */
    public void setCategories(List<Category> categories) {
        loadState = LOAD_STATE_NORMAL;
        this.categories = categories;
    }

    public void setGoods(List<Goods> goods) {
        // Same idle reset as setCategories, so a pending loading, error or no-more row disappears
        // from the count.
        loadState = LOAD_STATE_NORMAL;
        this.goodsList = goods;
    }

    public void addGoods(List<Goods> goods) {
        loadState = LOAD_STATE_NORMAL;
        // Appends to the current goodsList instance itself, so a list earlier passed to setGoods
        // grows too.
        goodsList.addAll(goods);
    }

    public List<Category> getCategories() {
        // Returns the adapter's own list, so changes made through it change what the rows show.
        return categories;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    /**
     * From idle the state row is new, so it is announced as an insertion at getFixedCount. From
     * error or no-more the row already exists and only its view type changes, so it is reported as
     * a change. Example: with 10 fixed rows, the loading row is inserted at position 10.
     */
    public void loadMore() {
        if (loadState == LOAD_STATE_NORMAL) {
            loadState = LOAD_STATE_LOADING;
            JLog.e("taggg", "正常showloading");
            notifyItemInserted(getFixedCount());
        } else {
            JLog.e("taggg", "加载失败后正常showloading");
            loadState = LOAD_STATE_LOADING;
            notifyItemChanged(getFixedCount());
        }
    }

    @Override
    public void resetLoadState() {
        loadState = LOAD_STATE_NORMAL;
    }

    @Override
    public void showNoMore() {
        loadState = LOAD_STATE_NO_MORE;
        notifyItemChanged(getFixedCount());
    }

    @Override
    public void showLoadMoreError() {
        loadState = LOAD_STATE_ERROR;
        notifyItemChanged(getFixedCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // One scroll listener is added per attach; it starts paging when the list scrolls down
        // with the last row visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reacts only to downward scrolls while idle. loadMore then sets LOADING, so
                // further scroll events do nothing until the state returns to idle.
                if (loadState == LOAD_STATE_NORMAL && dy > 0) {
                    // The RecyclerView must use a LinearLayoutManager; any other manager makes
                    // this cast throw.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 10 rows and last visible position 9, 9 + 1 >= 10 starts
                    // loading. Without a listener the condition fails and the state stays idle.
                    if (layoutManager.findLastVisibleItemPosition() + 1 >= layoutManager.getItemCount() && loadMoreListener != null) {
                        loadMore();
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void setErrorRetryListener(ErrorRetryListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

}
