/*
 * Builds the form parameters for each calendar request on top of the token map from
 * CommonUtils.getTokenParams, posts them through CalenderService, and composes each reply with
 * HttpResultTransformer. As the return types show, that turns an Observable of HttpResult into one
 * of its inner data, so callers such as CalenderPagerAdapter receive the month's states, a day's
 * orders or a message string directly.
 */
package com.garvibex.customer.module.calender.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.module.calender.bean.CalenderOrder;
import com.garvibex.customer.module.calender.bean.CalenderState;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;

public class CalenderRepositoryImpl implements CalenderRepository {

    private CalenderService service;

    public CalenderRepositoryImpl() {
        // The Retrofit client builds the CalenderService implementation from the interface's
        // annotations.
        service = RetrofitClient.getInstance().create(CalenderService.class);
    }

    @Override
    public Observable<List<CalenderOrder>> getOrderDetails(String date) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("currentDate", date);
        // Retrofit's RxJava observables are cold, so no request is made until a caller subscribes.
        return service.getOrderDetailByDate(params).compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<List<CalenderState>> getMonthStates(String month) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        // CalenderPagerAdapter passes CalenderEntity.getMonth here, and the value is sent as
        // currentMonth.
        params.put("currentMonth", month);
        return service.getMonth(params).compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<String> pauseSend(String orderDetailId) {
        return sendDetailAction(orderDetailId, true);
    }

    @Override
    public Observable<String> previewPause(String orderDetailId) {
        return sendDetailAction(orderDetailId, false);
    }

    /**
     * Pause sends do_post=1 and its preview sends do_post=0, both to pauseSend with the same
     * detail_id.
     */
    private Observable<String> sendDetailAction(String orderDetailId, boolean doPost) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("detail_id", orderDetailId);
        // The flag is sent as the string 1 or 0 because every form field in the map is a String.
        if (doPost) {
            params.put("do_post", "1");
        } else {
            params.put("do_post", "0");
        }
        return service.pauseSend(params).compose(new HttpResultTransformer<>());
    }
}
