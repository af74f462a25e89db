/*
 * Loads a goods item's detail from the repository, pushes each part to the view, and keeps the
 * company id and company for later actions. The goods id comes from the intent's "goods" extra, so
 * onNewIntent must run before loadDetail. openCompany and callCompany do nothing until a
 * successful load has stored their data, while openComments needs only the intent's goods.
 */
package com.garvibex.customer.module.goods.goodsdetail;

import android.content.Intent;
import android.text.TextUtils;

import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.goods.bean.Company;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.bean.GoodsDetail;
import com.garvibex.customer.module.goods.remote.GoodsRepository;
import com.garvibex.customer.module.goods.remote.GoodsRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;

class GoodsDetailPresenterImpl extends BasePresenter<GoodsDetailContract.GoodsDetailView>
    implements GoodsDetailContract.GoodsDetailPresenter {

    private GoodsRepository repository;
    /**
     * Set only by onNewIntent; loadDetail and openComments dereference it.
     */
    private Goods goods;
    private String companyId;
    private Company company;

    GoodsDetailPresenterImpl(GoodsDetailContract.GoodsDetailView view){
        super(view);
        repository = new GoodsRepositoryImpl();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goods = intent.getParcelableExtra("goods");
    }

    @Override
    public void loadDetail() {
        getView().showContent();
        // The subscription is handed to addDisposable. On failure, ErrorConsumer's own handling
        // runs first and then the view shows its load-error state, from which the activity's
        // onRetry calls loadDetail again.
        addDisposable(repository.getGoodsDetail(goods.getId())
                .subscribe(detail -> {
                    companyId = detail.getCompany_id();
                    getView().showLoading();
                    getView().showBanner(detail.getPic());
                    getView().showGoodsDetail(detail);
                    getView().showCompany(detail.getCompany());
                    company = detail.getCompany();
                    // Exactly one of showComment and showNoComment runs, chosen by whether the
                    // detail carries a comment.
                    GoodsDetail.Comment comment = detail.getComment();
                    if (comment != null){
                        getView().showComment(comment);
                    }else {
                        getView().showNoComment();
                    }

                    // The detail image path is appended to a fixed base address to form the full
                    // URL.
                    getView().showDetailImage("http://m.shop.example/" + detail.getGoods_pic_detail());
                    // The count becomes a plain decimal string, and the rate is formatted with two
                    // decimals in the default locale, so 97.456 becomes "97.46".
                    getView().showCommentStats("" + detail.getComment_num(),
                            String.format("%.2f", detail.getComment_rate()));

                    getView().showTags(detail.getTag());
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        getView().showLoadError();
                    }
                }));
    }

    @Override
    public void openCompany() {
        // A null or empty id, as before any successful load, skips navigation.
        if (!TextUtils.isEmpty(companyId)){
            getView().openCompanyGoods(companyId);
        }
    }

    @Override
    public void openComments() {
        getView().openCommentList(goods.getId());
    }

    @Override
    public void callCompany() {
        // Null until a load succeeds, so the title bar's dial request is ignored before then.
        if (company != null) {
            getView().callCompany(company.getTelephone());
        }
    }
}
