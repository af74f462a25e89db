/*
 * Presenter behind IndexFragment's home content. It asks a CityRepository for the default city and
 * hands the result to the view's showGoods, while failures go to ErrorConsumer.
 */
package com.garvibex.customer.module.main;

import io.reactivex.functions.Consumer;

import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.citypick.data.CityDataSource;
import com.garvibex.customer.module.citypick.data.CityRepository;
import com.garvibex.customer.network.ErrorConsumer;

class IndexPresenterImpl extends BasePresenter<IndexContract.IndexView> implements IndexContract.IndexPresenter {
    private CityDataSource cityModel;

    IndexPresenterImpl(IndexContract.IndexView view) {
        super(view);
        cityModel = new CityRepository();
    }

    @Override
    public void loadCurrentCity() {
        // Each call starts a new subscription, registered through addDisposable, so every reload,
        // including those from refreshHome, leads to its own showGoods call.
        addDisposable(
                cityModel.getDefaultCity().subscribe(new Consumer<Province.City.Area>() {
                    @Override
                    public void accept(Province.City.Area area) throws Exception {
                        getView().showGoods(area);
                    }
                }, new ErrorConsumer()));
    }
}
