/*
 * Defines the view callbacks GoodsPresenter drives: replace the list on a first page, append later
 * pages, and report load-more errors, end of data and refresh completion.
 */
package com.garvibex.customer.module.goods;

import com.garvibex.customer.module.goods.bean.BannerGoodsEntity;

interface GoodsContract {

    interface Presenter extends com.garvibex.customer.base.Presenter{

    }

    interface View {
        void stopLoadMore();

        void showGoods(BannerGoodsEntity goods);

        void appendGoods(BannerGoodsEntity goods);

        void showNoMoreGoods();

        void hideRefresh();
    }
}
