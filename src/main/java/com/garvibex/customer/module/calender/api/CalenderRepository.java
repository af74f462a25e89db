package com.garvibex.customer.module.calender.api;

import io.reactivex.Observable;

import com.garvibex.customer.module.calender.bean.CalenderOrder;
import com.garvibex.customer.module.calender.bean.CalenderState;

import java.util.List;

/**
 * Calendar data access that returns unwrapped payloads instead of HttpResult.
 */
public interface CalenderRepository {

    //日历每月的状态
    Observable<List<CalenderState>> getMonthStates(String month);

    //日历每天的配送详情
    Observable<List<CalenderOrder>> getOrderDetails(String date);

    //日历操作
    Observable<String> pauseSend(String orderDetailId);

    /**
     * Goes through the same pauseSend endpoint without pausing (do_post=0); the reply is the
     * message that asks the user to confirm the pause.
     */
    Observable<String> previewPause(String orderDetailId);
}
