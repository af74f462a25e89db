/*
 * Pairs a paging goods-list view with a plain presenter for the category goods screen; neither
 * adds methods of its own.
 */
package com.garvibex.customer.module.goods.category;

import com.garvibex.customer.base.PagingView;
import com.garvibex.customer.module.goods.bean.Goods;

interface CategoryContract {

    interface View extends PagingView<Goods> {
    }

    interface Presenter extends com.garvibex.customer.base.Presenter {

    }
}
