package com.garvibex.customer.module.goods.remote;

import com.dorlaria.netlibrary.HttpResult;
import com.garvibex.customer.module.goods.bean.BannerGoodsEntity;
import com.garvibex.customer.module.goods.bean.CompanyGoodsEntity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.bean.GoodsDetail;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 商品相关接口
 */
interface GoodsApi {

    /**
     * 获取商品详情
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("app/V1/Goods/detail")
    io.reactivex.Observable<HttpResult<GoodsDetail>> getGoodsDetail(@FieldMap Map<String, String> params);

    /**
     * 获取banner商品
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("app/V1/Goods/goodsList")
    io.reactivex.Observable<HttpResult<BannerGoodsEntity>> getBannerGoods(@FieldMap Map<String, String> params);

    /**
     * 获取分类商品
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("app/V1/Goods/category")
    io.reactivex.Observable<HttpResult<List<Goods>>> getCategoryGoods(@FieldMap Map<String, String> params);

    /**
     * 获取公司商品
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("app/V1/Goods/companyHome")
    io.reactivex.Observable<HttpResult<CompanyGoodsEntity>> getCompanyGoods(@FieldMap Map<String, String> params);

}
