/*
 * Pairs a presenter that can confirm a city change with a view that shows a city name and asks the
 * user to confirm switching to a detected area.
 */
package com.garvibex.customer.module.main;

import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.base.mvp.MessageView;
import com.garvibex.customer.module.address.bean.Province;

interface CityChangeContract {
    interface CityChangePresenter extends LifecycleCallbacks {
        void confirmCityChange();
    }

    interface CityChangeView extends MessageView {
        void setCityName(String name);

        void showCityChangeConfirm(Province.City.Area city);
    }
}
