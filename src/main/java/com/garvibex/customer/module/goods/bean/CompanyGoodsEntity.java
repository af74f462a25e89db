/*
 * Response of the companyHome call: the package-level Company, its subject list read from the JSON
 * key subject, and its goods list.
 */
package com.garvibex.customer.module.goods.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公司商品
 */
public class CompanyGoodsEntity {

    private Company company;

    @SerializedName("subject")
    private List<Category> category;
    private List<Goods> goods;

    public Company getCompany() {
        return company;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
