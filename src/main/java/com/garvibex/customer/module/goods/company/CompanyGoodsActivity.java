/*
 * The seller's goods screen keeps everything from the category screen except the presenter. start
 * puts the company id into the intent under "companyId", and createPresenter reads it back under
 * the same key and gives it to CompanyGoodsPresenter. For each page the paging base asks for, the
 * presenter fetches that page for the company and may update the title from the reply. It then
 * hands the goods to the paging base, and on an error it reports the error and tells the paging
 * base the load failed.
 */
package com.garvibex.customer.module.goods.company;

import android.content.Context;
import android.content.Intent;

import com.garvibex.customer.base.PagingPresenter;
import com.garvibex.customer.base.PagingView;
import com.garvibex.customer.base.Presenter;
import com.garvibex.customer.module.goods.bean.CompanyGoodsEntity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.category.CategoryGoodsActivity;
import com.garvibex.customer.module.goods.remote.GoodsRepository;
import com.garvibex.customer.module.goods.remote.GoodsRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;

import io.reactivex.functions.Consumer;

/**
 * One seller's goods, paged, with the cart button: the category screen over the seller's pages.
 * The seller's name becomes the title once the first page arrives.
 */
public class CompanyGoodsActivity extends CategoryGoodsActivity {

    /**
     * The extra key must match the one createPresenter reads, or the presenter gets a null company
     * id.
     */
    public static void start(Context context, String companyId) {
        final Intent intent = new Intent(context, CompanyGoodsActivity.class);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    public Presenter createPresenter() {
        // Without the extra, getStringExtra returns null, and that null is passed on to every page
        // request.
        return new CompanyGoodsPresenter(this, getIntent().getStringExtra("companyId"));
    }

    /**
     * Pages of app/V1/Goods/companyHome for one company id.
     */
    static class CompanyGoodsPresenter extends PagingPresenter<Goods, PagingView<Goods>> {
        private GoodsRepository repository = new GoodsRepositoryImpl();
        private String companyId;

        CompanyGoodsPresenter(PagingView<Goods> view, String companyId) {
            super(view);
            this.companyId = companyId;
        }

        /**
         * Each call fetches the page that getPage() returns at that moment; the subscription is
         * registered with addDisposable.
         */
        @Override
        protected void loadData() {
            addDisposable(repository.getCompanyGoods(companyId, getPage()).subscribe(new Consumer<CompanyGoodsEntity>() {
                @Override
                public void accept(CompanyGoodsEntity entity) throws Exception {
                    // A reply without a company leaves the title as it was; a reply that has one
                    // sets the title again on every page.
                    if (entity.getCompany() != null) {
                        getView().setTitleBarTitle(entity.getCompany().getCompany_name());
                    }
                    // The goods go to handleData only after the title step, so the title is
                    // updated before the list is.
                    handleData(entity.getGoods());
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // ErrorConsumer's own handling runs first; handleLoadFailure then lets the
                    // paging base end the failed load.
                    super.accept(throwable);
                    handleLoadFailure();
                }
            }));
        }
    }
}
