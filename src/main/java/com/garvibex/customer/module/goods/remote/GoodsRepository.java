package com.garvibex.customer.module.goods.remote;

import io.reactivex.Observable;

import com.garvibex.customer.module.goods.bean.BannerGoodsEntity;
import com.garvibex.customer.module.goods.bean.CompanyGoodsEntity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.bean.GoodsDetail;

import java.util.List;

/**
 * 商品仓库
 */
public interface GoodsRepository {

    /**
     * 获取商品详情
     * @param goodsId 商品id
     */
    Observable<GoodsDetail> getGoodsDetail(String goodsId);

    /**
     * 获取分类商品
     * @param categoryId 分类id
     * @param pageIndex 页码
     */
    Observable<List<Goods>> getCategoryGoods(String categoryId, int pageIndex);

    /**
     * 获取banner商品
     * @param cityId 城市id
     * @param type 区域类型
     * @param pageIndex 页码
     */
    Observable<BannerGoodsEntity> getBannerGoods(String cityId, int type, int pageIndex);

    /**
     * 获取公司商品
     * @param companyId 公司id
     * @param pageIndex 页码
     */
    Observable<CompanyGoodsEntity> getCompanyGoods(String companyId, int pageIndex);

}
