/*
 * Fetches the cart's goods and count from the cart repository and passes both to the view from a
 * single result. Each subscription is handed to addDisposable so the base presenter can track it.
 * Failures go to ErrorConsumer and leave the view unchanged.
 */
package com.garvibex.customer.module.goods.buycarchange;

import io.reactivex.functions.Consumer;

import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.buycar.api.BuyCarRepository;
import com.garvibex.customer.module.buycar.api.BuyCarRepositoryImpl;
import com.garvibex.customer.module.goods.bean.GoodsEntity;
import com.garvibex.customer.network.ErrorConsumer;

public class BuyCarPresenter extends BasePresenter<BuyCarChangeContract.BuyCarChangeView> implements BuyCarChangeContract.BuyCarChangePresenter {
    private BuyCarRepository repository;

    public BuyCarPresenter(BuyCarChangeContract.BuyCarChangeView view) {
        super(view);
        repository = new BuyCarRepositoryImpl();
    }

    @Override
    public void loadGoods() {
        // Each call starts a new fetch. For any one result, showGoods runs before showCount.
        addDisposable(repository.countGoods().subscribe(new Consumer<GoodsEntity>() {
            @Override
            public void accept(GoodsEntity entity) throws Exception {
                getView().showGoods(entity.getGoods());
                getView().showCount(entity.getCount());
            }
        }, new ErrorConsumer()));
    }
}
