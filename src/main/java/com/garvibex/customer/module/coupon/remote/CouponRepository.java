/*
 * Implements CouponSource on top of the Retrofit CouponApi, turning each call into an Observable
 * of the bare payload.
 */
package com.garvibex.customer.module.coupon.remote;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.module.coupon.bean.CouponEntity;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;

/**
 * Adds the token to each request and unwraps HttpResult through HttpResultTransformer, so
 * subscribers see only the payload.
 */
public class CouponRepository implements CouponSource {
    private CouponApi api;

    public CouponRepository() {
        // The Retrofit proxy is built once per repository from the shared RetrofitClient instance.
        api = RetrofitClient.getInstance().create(CouponApi.class);
    }

    @Override
    public Observable<CouponEntity> getCouponList() {
        // The list request sends no fields beyond those getTokenParams supplies.
        return api.getCouponList(CommonUtils.getTokenParams()).compose(new HttpResultTransformer<CouponEntity>());
    }

    @Override
    public Observable<String> exchangeCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        // The code goes out under the form field ex_code, and the token is merged into the same
        // map before posting.
        params.put("ex_code", code);
        return api.confirmExchange(CommonUtils.addToken(params)).compose(new HttpResultTransformer<String>());
    }
}
