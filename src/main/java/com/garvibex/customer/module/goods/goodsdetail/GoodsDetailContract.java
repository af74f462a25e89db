/*
 * Declares the two sides of the goods-detail screen: the view that the presenter drives with
 * loaded data and navigation requests, and the presenter that the activity calls to load, retry
 * and act on clicks. The view inherits the showContent, showLoading and showLoadError state
 * methods through StateView, and the presenter inherits onNewIntent through LifecycleCallbacks.
 */
package com.garvibex.customer.module.goods.goodsdetail;

import com.garvibex.customer.base.StateView;
import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.module.goods.bean.Company;
import com.garvibex.customer.module.goods.bean.GoodsDetail;
import com.garvibex.customer.module.goods.bean.Tag;
import com.garvibex.customer.module.main.banner.bean.Picture;

import java.util.List;

interface GoodsDetailContract {

    interface GoodsDetailView extends StateView {

        void showBanner(List<Picture> pictures);

        void showGoodsDetail(GoodsDetail detail);

        void showDetailImage(String url);

        void showCommentStats(String commentCount, String rate);

        void showTags(List<Tag> tags);

        void showComment(GoodsDetail.Comment comment);

        void showNoComment();

        void showCompany(Company company);

        /**
         * Receives an id that the presenter has already checked is not empty.
         */
        void openCompanyGoods(String companyId);

        void openCommentList(String goodsId);

        void callCompany(String phone);

    }

    interface GoodsDetailPresenter extends LifecycleCallbacks {

        void loadDetail();

        void openCompany();

        void openComments();

        /**
         * Unlike the view's callCompany, this takes no number: the presenter supplies the phone
         * from the company it has loaded.
         */
        void callCompany();

    }
}
