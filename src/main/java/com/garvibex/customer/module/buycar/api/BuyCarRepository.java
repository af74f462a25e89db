package com.garvibex.customer.module.buycar.api;

import a.a.k;

import com.garvibex.customer.module.goods.bean.GoodsEntity;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;

/**
 * Cart operations; each returns the unwrapped result of a single request.
 */
public interface BuyCarRepository {
    k<String> addGoods(String id, int num,
                       String start_deliver_date,
                       String end_deliver_date,
                       DeliveryFrequency frequency,
                       DeliverySlot slot);

    k<String> updateGoods(String id, int num,
                          String start_deliver_date,
                          String end_deliver_date,
                          DeliveryFrequency frequency,
                          DeliverySlot slot);

    /**
     * Takes no delivery details, since it only lowers the amount.
     */
    k<String> reduceGoods(String goodsId, int num);

    k<String> clearBox();

    k<GoodsEntity> countGoods();
}
