/*
 * Pairs a presenter that loads the current city with a view that shows goods for the resulting
 * area; IndexFragment implements that view.
 */
package com.garvibex.customer.module.main;

import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.base.mvp.MessageView;
import com.garvibex.customer.module.address.bean.Province;

interface IndexContract {
    interface IndexPresenter extends LifecycleCallbacks {
        void loadCurrentCity();
    }

    interface IndexView extends MessageView {
        void showGoods(Province.City.Area area);
    }
}
