/*
 * Declares the view and presenter pair for the cart display: the presenter loads cart goods, and
 * the view receives the goods list and a count.
 */
package com.garvibex.customer.module.goods.buycarchange;

import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.module.goods.bean.Goods;

import java.util.List;

public interface BuyCarChangeContract {

    interface BuyCarChangeView {
        void showGoods(List<Goods> goods);

        void showCount(int count);
    }

    interface BuyCarChangePresenter extends LifecycleCallbacks {
        void loadGoods();
    }
}
