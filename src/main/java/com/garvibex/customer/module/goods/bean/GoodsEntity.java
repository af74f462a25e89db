/*
 * Gson model that pairs an integer count with a list of Goods, both taken straight from the JSON.
 */
package com.garvibex.customer.module.goods.bean;

import java.util.List;

/**
 * 商品类集合实体类
 */
public class GoodsEntity {

    private int count;
    private List<Goods> goods;

    public int getCount() {
        return count;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
