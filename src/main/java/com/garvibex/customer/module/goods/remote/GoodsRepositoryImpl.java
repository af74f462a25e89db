/*
 * Implements each goods query the same way: it starts from the map returned by
 * CommonUtils.getTokenParams, adds the call's own form fields, and posts the map through a
 * GoodsApi proxy. HttpResultTransformer then turns each Observable of HttpResult of T into an
 * Observable of T, as the return types require. Retrofit performs the request only when the
 * returned Observable is subscribed.
 */
package com.garvibex.customer.module.goods.remote;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.module.goods.bean.BannerGoodsEntity;
import com.garvibex.customer.module.goods.bean.CompanyGoodsEntity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.bean.GoodsDetail;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;

/**
 * 商品仓库实现类
 */
public class GoodsRepositoryImpl implements GoodsRepository {

    private GoodsApi api;

    /**
     * The Retrofit proxy is built once per repository instance and reused by every call.
     */
    public GoodsRepositoryImpl() {
        api = RetrofitClient.getInstance().create(GoodsApi.class);
    }

    @Override
    public Observable<BannerGoodsEntity> getBannerGoods(String cityId, int type, int pageIndex) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("city_id", cityId);
        params.put("area_type", String.valueOf(type));
        // Banner pages hold 5 items, while the category and company pages below ask for 10; index
        // carries the page number exactly as the caller passed it.
        params.put("limit", String.valueOf(5));
        params.put("index", String.valueOf(pageIndex));
        return api.getBannerGoods(params)
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<GoodsDetail> getGoodsDetail(String goodsId) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("goods_id", goodsId);
        return api.getGoodsDetail(params)
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<List<Goods>> getCategoryGoods(String categoryId, int pageIndex) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("cate_id", categoryId);
        params.put("limit", "10");
        params.put("index", String.valueOf(pageIndex));
        return api.getCategoryGoods(params)
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<CompanyGoodsEntity> getCompanyGoods(String companyId, int pageIndex) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        // The company is sent under the plain key id, not company_id.
        params.put("id", companyId);
        params.put("limit", "10");
        params.put("index", String.valueOf(pageIndex));
        return api.getCompanyGoods(params)
                .compose(new HttpResultTransformer<>());
    }

}
