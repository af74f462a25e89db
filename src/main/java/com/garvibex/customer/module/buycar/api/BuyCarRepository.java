/*
 * Cart operations as the rest of the app sees them, with parameters already typed and the HTTP
 * envelope removed from each result. Add and update carry the full delivery options; reduce takes
 * only the goods id and a count.
 */
package com.garvibex.customer.module.buycar.api;

import io.reactivex.Observable;

import com.garvibex.customer.module.goods.bean.GoodsEntity;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;

public interface BuyCarRepository {
    Observable<String> addGoods(String id, int num,
                       String start_deliver_date,
                       String end_deliver_date,
                       DeliveryFrequency frequency,
                       DeliverySlot slot);

    Observable<String> updateGoods(String id, int num,
                          String start_deliver_date,
                          String end_deliver_date,
                          DeliveryFrequency frequency,
                          DeliverySlot slot);

    /**
     * Takes no delivery dates or options, only the goods id and how many units to remove.
     */
    Observable<String> reduceGoods(String goodsId, int num);

    Observable<String> clearBox();

    Observable<GoodsEntity> countGoods();
}
