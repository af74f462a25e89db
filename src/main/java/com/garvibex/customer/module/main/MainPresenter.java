/*
 * Drives the main screen's city name and cart state for a CityChangeView. On construction it shows
 * the saved default city and starts a location request. A successful fix stops location, resolves
 * the coordinates to a city and saves it in AreaStorage, and the view is asked to confirm a switch
 * only when that city differs from the default. A confirmed switch (confirmCityChange) or a city
 * returned from another screen (onActivityResult) updates the shown name, records the recent city
 * and calls refreshHome. cartCount caches the cart size between checkCart calls, and the city
 * lookups' subscriptions are registered through addDisposable.
 */
package com.garvibex.customer.module.main;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Intent;

import com.jiongbull.jlog.JLog;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.image.AreaStorage;
import com.garvibex.customer.location.Location;
import com.garvibex.customer.location.LocationCallback;
import com.garvibex.customer.location.LocationManager;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.buycar.api.BuyCarRepository;
import com.garvibex.customer.module.buycar.api.BuyCarRepositoryImpl;
import com.garvibex.customer.module.citypick.data.CityDataSource;
import com.garvibex.customer.module.citypick.data.CityRepository;
import com.garvibex.customer.module.goods.bean.GoodsEntity;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

public class MainPresenter extends BasePresenter<CityChangeContract.CityChangeView> implements CityChangeContract.CityChangePresenter {

    private LocationManager locationClient;
    private CityDataSource cityRepository = new CityRepository();
    private BuyCarRepository cartService = new BuyCarRepositoryImpl();
    /**
     * -100 marks the count as not yet known; checkCart fetches while it holds this value, and a
     * failed fetch puts it back so the next checkCart retries.
     */
    private int cartCount = -100;

    public MainPresenter(CityChangeContract.CityChangeView changeView) {
        super(changeView);
        // Shows the stored default city right away, before any location fix can arrive.
        addDisposable(cityRepository
                .getDefaultCity()
                .subscribe(city -> getView().setCityName(city.getAreaName()), new ErrorConsumer()));
        locationClient = LocationManager.getInstance(MyApp.getInstance());
        locationClient.start();
        locationClient.requestLocation();
        locationClient.setCallback(new LocationCallback() {
            @Override
            public void onLocationReceived(Location location) {
                JLog.e("定位成功", location.toString());
                // Stopping after the first fix means one fix leads to a single city lookup and at
                // most one confirmation prompt.
                locationClient.stop();
                resolveLocation(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onLocationFailed() {
                JLog.e("定位失败");
                // A failure only logs and shows a toast; location is not stopped here and no city
                // lookup runs.
                ToastUtils.showToast("定位失败，\n请检查是否授予定位权限,网络连接");
            }
        });
    }

    @Override
    public void confirmCityChange() {
        // AreaStorage holds the city that resolveLocation saved from the fix; when it returns null
        // the whole switch is skipped.
        Province.City.Area city = AreaStorage.load();
        if (city != null) {
            getView().setCityName(city.getAreaName());
            /*检查当前菜篮子*/
            checkCart();
            cityRepository.saveRecentCity(city);
            refreshHome();
        }
    }

    private void resolveLocation(double lat, double lng) {
        // The lookup's subscription and the nested getDefaultCity one are both tracked by
        // addDisposable.
        addDisposable(
                cityRepository
                        .getCityByLocation(lat, lng)
                        .subscribe(
                                city -> {
                                    JLog.e("定位解析成功", city.toString());
                                    // The located city is saved before the comparison, so
                                    // confirmCityChange can later load it from AreaStorage.
                                    AreaStorage.save(city);
                                    // The located city is compared with the current default
                                    // through equals; a different city goes to
                                    // showCityChangeConfirm, and an equal one is only logged.
                                    addDisposable(cityRepository
                                            .getDefaultCity()
                                            .subscribe(
                                                    defaultCity -> {
                                                        /*
                                                         * 定位城市和选择城市不一样，切换
                                                         * */
                                                        if(!defaultCity.equals(city))
                                                        getView().showCityChangeConfirm(city);
                                                        else {
                                                            JLog.e( "定位城市和选择城市一样");
                                                        }
                                                    },
                                                    new ErrorConsumer()));
                                },
                                new ErrorConsumer()));
    }

    /**
     * 切换地址
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 switches the city; other codes and cancelled
        // results leave it unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The picked city arrives as a Parcelable extra under the key "selectedCity".
            Province.City.Area city = data.getParcelableExtra("selectedCity");
            /*
             * 保存地址
             * */
            cityRepository.saveRecentCity(city);
            getView().setCityName(city.getAreaName());
            refreshHome();
        }
    }

    /**
     * Called after each city change, from both confirmCityChange and onActivityResult.
     */
    public void refreshHome() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped here as well, because otherwise only a successful fix stops it.
        locationClient.stop();
    }

    /**
     * The first call fetches the count from cartService and later calls reuse the cached value;
     * for example, with 3 cached it goes straight to postCartEvent.
     */
    public void checkCart() {
        if (cartCount == -100) {
            fetchCartCount();
        } else {
            postCartEvent();
        }
    }

    private void fetchCartCount() {
        // On success the count is stored and postCartEvent runs; on error ErrorConsumer handles
        // the throwable first, then the count goes back to -100.
        cartService.countGoods().subscribe(new Consumer<GoodsEntity>() {
            @Override
            public void accept(GoodsEntity goodsEntity) throws Exception {
                cartCount = goodsEntity.getCount();
                postCartEvent();
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                cartCount = -100;
            }
        });
    }

    private void postCartEvent() {
        // Only a positive count calls clearBox; 0 or -100 does nothing. After clearBox succeeds, a
        // ResultCode of 5 is posted on the event bus; on error nothing is posted.
        if (cartCount > 0) {
            cartService.clearBox().subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    EventBusUtil.post(new ResultCode<>(5));
                }
            }, new ErrorConsumer());
        }
    }
}
