/*
 * Loads paged goods for one area and hands each page to GoodsContract.View. onSaveState must run
 * first to set the area; refresh resets to page 1, loadMore advances the page, and both funnel
 * into loadGoods. A page-1 response replaces the list, a later one appends or reports the end, and
 * a failed later page rolls the counter back so the same page is requested again.
 */
package com.garvibex.customer.module.goods;

import io.reactivex.functions.Consumer;

import android.os.Bundle;

import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.goods.bean.BannerGoodsEntity;
import com.garvibex.customer.module.goods.remote.GoodsRepository;
import com.garvibex.customer.module.goods.remote.GoodsRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;

class GoodsPresenter extends BasePresenter<GoodsContract.View> implements GoodsContract.Presenter {
    /**
     * Current page number, starting at 1; only refresh, loadMore and a failed later load change
     * it.
     */
    private int page = 1;
    private int areaType;
    private Province.City.Area area;
    private GoodsRepository repository = new GoodsRepositoryImpl();

    public GoodsPresenter(GoodsContract.View view) {
        super(view);
        page = 1;
    }

    @Override
    public void onSaveState(Bundle state) {
        super.onSaveState(state);
        // Reads the keys GoodsFragment.newInstance writes; a missing address leaves area null and
        // makes every load a no-op.
        area = state.getParcelable("address");
        areaType = state.getInt("area_type");
    }

    private void loadGoods() {
        if (area != null) {
            // Captures the page at call time, since page may move before the response arrives.
            final int requestPage = page;
            addDisposable(repository.getBannerGoods(area.getAreaId(), areaType, page)
                    .subscribe(new Consumer<BannerGoodsEntity>() {
                        @Override
                        public void accept(BannerGoodsEntity goods) throws Exception {
                            // Each response is handled as the page it asked for, so a refresh and a
                            // load-more that overlap don't take each other's place.
                            if (requestPage == 1) {
                                getView().showGoods(goods);
                                getView().hideRefresh();
                            } else {
                                // An empty later page is taken as the end of data.
                                if (goods.getGoodsList().isEmpty()) {
                                    getView().showNoMoreGoods();
                                } else {
                                    getView().appendGoods(goods);
                                }
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            super.accept(throwable);
                            if (requestPage == 1) {
                                getView().hideRefresh();
                            } else {
                                // Rolls back to the page before the failed one; for example, if
                                // page 3 fails, page becomes 2 and the next loadMore asks for 3
                                // again.
                                page = requestPage - 1;
                                getView().stopLoadMore();
                            }
                        }
                    }));
        }
    }

    @Override
    public void refresh() {
        page = 1;
        loadGoods();
    }

    @Override
    public void loadMore() {
        page += 1;
        loadGoods();
    }
}
