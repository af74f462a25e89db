/*
 * Holds the three lists of one goods-list response, filled by Gson from the JSON keys banner,
 * subject and goods; a list stays null when its key is absent.
 */
package com.garvibex.customer.module.goods.bean;

import com.google.gson.annotations.SerializedName;
import com.garvibex.customer.module.main.banner.bean.Banner;

import java.util.List;

/**
 * Banner类的商品实体类
 */
public class BannerGoodsEntity {

    @SerializedName("banner")
    private List<Banner> bannerList;
    @SerializedName("subject")
    private List<Category> categoryList;
    @SerializedName("goods")
    private List<Goods> goodsList;


    public List<Banner> getBannerList() {
        return bannerList;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    /**
     * The only setter, so a caller can swap in another goods list after parsing.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }
}
