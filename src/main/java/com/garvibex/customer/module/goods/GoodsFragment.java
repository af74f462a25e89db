/*
 * Shows the goods list for one area: a banner header, category entries and goods rows in a
 * RecyclerView with pull-to-refresh and load-more. GoodsPresenter fetches pages and calls back
 * showGoods, appendGoods, stopLoadMore, showNoMoreGoods and hideRefresh, while BuyCarPresenter
 * loads the cart so the adapter can reflect it and the host MainActivity can show a count. The
 * area arguments must reach the presenter before the first refresh, or nothing is requested.
 * Banner auto-scroll runs only between onResume and onPause.
 */
package com.garvibex.customer.module.goods;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jiongbull.jlog.JLog;
import com.dorlaria.ErrorRetryListener;
import com.dorlaria.LoadMoreListener;
import com.dorlaria.SpaceItemDecoration;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.util.DisplayUtils;
import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseFragment;
import com.garvibex.customer.base.WebViewActivity;
import com.garvibex.customer.crash.CrashReporter;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.goods.adapter.GoodsAdapter;
import com.garvibex.customer.module.goods.adapter.CategoryClickListener;
import com.garvibex.customer.module.goods.adapter.GoodsClickListener;
import com.garvibex.customer.module.goods.bean.BannerGoodsEntity;
import com.garvibex.customer.module.goods.bean.Category;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.buycarchange.BuyCarChangeContract;
import com.garvibex.customer.module.goods.buycarchange.BuyCarPresenter;
import com.garvibex.customer.module.goods.category.CategoryGoodsActivity;
import com.garvibex.customer.module.goods.goodsdetail.GoodsDetailActivity;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.main.banner.BannerImageHolder;
import com.garvibex.customer.module.main.banner.bean.Banner;
import com.garvibex.customer.status.ResultCode;
import com.garvibex.customer.widget.RefreshLayout;

import java.util.List;

public class GoodsFragment extends BaseFragment implements GoodsContract.View,
        CategoryClickListener, GoodsClickListener, BuyCarChangeContract.BuyCarChangeView {

    @BindView(R.id.cv)
    RecyclerView recyclerView;
    @BindView(R.id.jj)
    RefreshLayout swipeRefreshLayout;

    private GoodsContract.Presenter presenter;
    private BuyCarChangeContract.BuyCarChangePresenter buyCarPresenter;
    private ConvenientBanner<Banner> banner;
    private GoodsAdapter adapter;

    /**
     * The keys address and area_type are the ones GoodsPresenter.onSaveState reads, so both sides
     * must change together.
     */
    public static GoodsFragment newInstance(Province.City.Area area, int areaType) {
        Bundle args = new Bundle();
        args.putParcelable("address", area);
        args.putInt("area_type", areaType);
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Registers with the event bus so onReceiveEvent can get ResultCode events; onDestroy
        // unregisters.
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                DisplayUtils.dp2px(getHostActivity(), 30.0F)));
        adapter = new GoodsAdapter();
        adapter.setOnGoodsClickListener(this);
        adapter.setOnCategoryClickListener(this);
        // Both the retry and the load-more callbacks call loadMore, which advances the page;
        // presenter is assigned further down, but these callbacks only fire after the user
        // scrolls, by which time it is set.
        adapter.setErrorRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                presenter.loadMore();
            }
        });
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(adapter);

        presenter = new GoodsPresenter(this);
        buyCarPresenter = new BuyCarPresenter(this);
        // Passes the arguments in before refresh, because the presenter skips loading while its
        // area is null.
        presenter.onSaveState(getArguments());
        swipeRefreshLayout.setColorSchemeColors(
                ResourceUtils.getColor(getHostActivity(), R.color.bg));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Besides reloading page one, posts a code-five event; when that event reaches
                // onReceiveEvent here, the cart is reloaded too.
                presenter.refresh();
                EventBusUtil.post(new ResultCode<>(5));
            }
        });

        presenter.refresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cx;
    }

    @Override
    public void onGoodsClick(ViewGroup parent, int position) {
        try {
            // An out-of-range position throws here; it is logged and reported instead of ending
            // the screen.
            Goods goods = adapter.getGoodsList().get(position);
            GoodsDetailActivity.start(getHostActivity(), goods);
        } catch (Exception e) {
            JLog.e("发生异常：" + position);
            JLog.e(e);
            CrashReporter.reportExceptionWithScene(e, 52071);
        }
    }

    @Override
    public void onAddClick(ViewGroup parent, int position) {
        Goods goods = adapter.getGoodsList().get(position);
        // The goods item is handed to the host, which must be a MainActivity for the cast to
        // succeed.
        if (getHostActivity() != null) {
            ((MainActivity) getHostActivity()).chooseGoodsPlan(goods);
        }
    }

    @Override
    public void onCategoryClick(ViewGroup parent, int position) {
        Category category = adapter.getCategories().get(position);
        // Web-page categories are wrapped in a Banner so WebViewActivity can open them with their
        // share title, description, link and cover; other categories open a native list by subject
        // name and id.
        if (category.is_h5()) {
            Banner banner = new Banner();
            banner.setShare_title(category.getShare_title());
            banner.setShare_desc(category.getShare_desc());
            banner.setLink_url(category.getLink_url());
            banner.setBanner_pic(category.getCover_pic());
            WebViewActivity.start(getHostActivity(), banner);
        } else {
            CategoryGoodsActivity.start(getHostActivity(), category.getSubject_name(), category.getId());
        }
    }

    /**
     * Each non-empty call inflates a new header and gives it to the adapter, replacing the shown
     * banners; a null or empty list returns early and leaves any earlier header and banner field
     * in place.
     */
    public void showBanners(final List<Banner> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        View header = LayoutInflater.from(getHostActivity()).inflate(
                R.layout.cl, recyclerView, false);
        banner = (ConvenientBanner) header.findViewById(R.id.j8);
        banner.setCanLoop(true);
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Banner banner = banners.get(position);
                // Slides without a link URL ignore taps.
                if (!TextUtils.isEmpty(banner.getLink_url())) {
                    WebViewActivity.start(getHostActivity(), banner);
                }
            }
        });
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, banners);
        // Page dots are shown only when there are at least two slides, so three banners show dots
        // and one does not.
        if (banners.size() > 1) {
            banner.setPointViewVisible(true);
        } else {
            banner.setPointViewVisible(false);
        }
        banner.setPageIndicator(new int[]{R.drawable.bi, R.drawable.be});
        adapter.setHeaderView(header);
        banner.notifyDataSetChanged();
    }

    public void startBannerLoop() {
        // banner stays null until showBanners has had a non-empty list, so the loop calls are
        // skipped before then.
        if (banner != null) {
            // Advances to the next slide every 5000 ms.
            banner.startTurning(5000L);
        }
    }

    public void stopBannerLoop() {
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void showGoods(BannerGoodsEntity goods) {
        // A first-page response replaces banners, goods and categories together, then jumps to the
        // top so the user sees the fresh list.
        showBanners(goods.getBannerList());
        adapter.setGoods(goods.getGoodsList());
        adapter.setCategories(goods.getCategoryList());
        adapter.notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void appendGoods(BannerGoodsEntity goods) {
        adapter.addGoods(goods.getGoodsList());
        // Clears the load-more state so the footer can trigger the next page again.
        adapter.resetLoadState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoadMore() {
        adapter.showLoadMoreError();
    }

    @Override
    public void showNoMoreGoods() {
        adapter.showNoMore();
    }

    @Override
    public void showCount(int count) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBuyCarCount(count);
        }
    }

    @Override
    public void hideRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This overload comes from the cart view contract: it passes the cart's goods to the adapter,
     * separate from the page data.
     */
    @Override
    public void showGoods(List<Goods> goods) {
        adapter.setCartGoods(goods);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveEvent(ResultCode event) {
        super.onReceiveEvent(event);
        // Code five is what onRefresh posts, so pulling to refresh also reloads the cart.
        if (event.isCodeFive()) {
            if (buyCarPresenter != null) {
                buyCarPresenter.loadGoods();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart on every resume so changes made on other screens show up here.
        buyCarPresenter.loadGoods();
        startBannerLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBannerLoop();
    }

    @Override
    public void onDestroy() {
        // Both presenters are torn down before the bus registration is dropped.
        presenter.onDestroy();
        buyCarPresenter.onDestroy();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
