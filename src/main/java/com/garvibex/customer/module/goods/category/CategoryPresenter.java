/*
 * Loads pages of goods for one category from the goods repository and feeds them to the paging
 * base. The category id is read from the intent in onNewIntent. Each successful page goes to
 * handleData and then to onGoodsLoaded, which subclasses must supply. Failures are reported by
 * ErrorConsumer and then passed to handleLoadFailure.
 */
package com.garvibex.customer.module.goods.category;

import io.reactivex.functions.Consumer;

import android.content.Intent;

import com.garvibex.customer.base.PagingPresenter;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.remote.GoodsRepository;
import com.garvibex.customer.module.goods.remote.GoodsRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;

import java.util.List;

abstract class CategoryPresenter extends PagingPresenter<Goods, CategoryContract.View> implements CategoryContract.Presenter {
    private GoodsRepository repository;
    /**
     * 分类ID
     */
    private String categoryId;

    CategoryPresenter(CategoryContract.View view) {
        super(view);
        repository = new GoodsRepositoryImpl();
    }

    @Override
    protected void loadData() {
        // categoryId stays null until onNewIntent runs, so loading must come after it. getPage
        // selects which page is fetched.
        addDisposable(repository.getCategoryGoods(categoryId, getPage()).subscribe(new Consumer<List<Goods>>() {
            @Override
            public void accept(List<Goods> goods) throws Exception {
                // handleData runs before onGoodsLoaded, so the list already holds the page when
                // the subclass reacts.
                handleData(goods);
                onGoodsLoaded();
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Calling the base consumer first keeps its error reporting, and only then is the
                // paging state told that the load failed.
                super.accept(throwable);
                handleLoadFailure();
            }
        }));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the extra is absent, categoryId becomes null and later loads request with a null id.
        categoryId = intent.getStringExtra("categoryId");
    }

    public abstract void onGoodsLoaded();
}
