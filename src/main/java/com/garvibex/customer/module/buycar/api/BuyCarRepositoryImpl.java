/*
 * Implements the cart repository on top of the Retrofit BuyCarApi. Each method starts from the
 * token parameter map from CommonUtils, adds its own form fields, posts it, and composes the
 * response with HttpResultTransformer. The types show that this step turns an Observable of
 * HttpResult into an Observable of the bare payload. Enum arguments are sent as the string form of
 * their getValue result.
 */
package com.garvibex.customer.module.buycar.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.module.goods.bean.GoodsEntity;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;

public class BuyCarRepositoryImpl implements BuyCarRepository {
    /**
     * The API proxy is created once per repository instance from the shared RetrofitClient.
     */
    private BuyCarApi api = RetrofitClient.getInstance().create(BuyCarApi.class);

    @Override
    public Observable<String> addGoods(String goodsId, int num, String startDate, String endDate, DeliveryFrequency frequency, DeliverySlot slot) {
        // The token parameters come first, and the call-specific fields are added on top of them.
        HashMap<String, String> param = CommonUtils.getTokenParams();
        param.put("goods_id", goodsId);
        param.put("goods_num", String.valueOf(num));
        param.put("s_time", startDate);
        param.put("e_time", endDate);
        // Frequency and slot travel as the string form of their getValue result, not as enum
        // names; a null frequency or slot would throw here, before any request is made.
        param.put("chose_type", String.valueOf(frequency.getValue()));
        param.put("chose_time", String.valueOf(slot.getValue()));
        // The composed transformer changes the stream type from HttpResult<String> to String, so
        // callers only ever see the payload.
        return api.addBox(param)
                .compose(new HttpResultTransformer<String>());
    }

    @Override
    public Observable<String> reduceGoods(String goodsId, int num) {
        HashMap<String, String> param = CommonUtils.getTokenParams();
        param.put("goods_id", goodsId);
        param.put("goods_num", String.valueOf(num));
        return api.subBox(param)
                .compose(new HttpResultTransformer<String>());
    }

    @Override
    public Observable<String> clearBox() {
        // Sends only the token parameters; the server decides which cart to empty from them.
        HashMap<String, String> param = CommonUtils.getTokenParams();
        return api.emptyBox(param)
                .compose(new HttpResultTransformer<String>());
    }

    @Override
    public Observable<GoodsEntity> countGoods() {
        HashMap<String, String> param = CommonUtils.getTokenParams();
        return api.countBox(param)
                .compose(new HttpResultTransformer<GoodsEntity>());
    }

    @Override
    public Observable<String> updateGoods(String goodsId, int num, String startDate, String endDate, DeliveryFrequency frequency, DeliverySlot slot) {
        HashMap<String, String> param = CommonUtils.getTokenParams();
        param.put("goods_id", goodsId);
        param.put("goods_num", String.valueOf(num));
        param.put("s_time", startDate);
        param.put("e_time", endDate);
        param.put("chose_type", String.valueOf(frequency.getValue()));
        param.put("chose_time", String.valueOf(slot.getValue()));
        return api.updateBox(param).compose(new HttpResultTransformer<>());
    }
}
