package com.garvibex.customer.module.goods.chooseplan;

import android.content.Intent;
import android.os.Bundle;

import com.dorlaria.event.EventBusUtil;
import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.image.DateUtils;
import com.garvibex.customer.module.buycar.api.BuyCarRepository;
import com.garvibex.customer.module.buycar.api.BuyCarRepositoryImpl;
import com.garvibex.customer.module.calender.CalendarHelper;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.morph.DeliverTarget;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the plan screen. The launch extras written by ChoosePlanActivity.startPlanActivity
 * give the initial plan; every change is pushed back through ChoosePlanView, and confirming saves
 * the plan to the cart (addMyBox for a new plan, updateMyBox when modifying a cart box).
 */
class ChoosePlanPresenterImpl extends BasePresenter<ChoosePlanContract.ChoosePlanView>
        implements ChoosePlanContract.ChoosePlanPresenter {

    private BuyCarRepository repository;
    private Goods goods;
    private int goodsNum;
    private int dayCount;
    private DeliveryFrequency frequency;
    private DeliverySlot slot;
    private CalendarDay startDay;
    private CalendarDay endDay;
    private boolean modify;
    private DeliverTarget target;

    ChoosePlanPresenterImpl(ChoosePlanContract.ChoosePlanView view) {
        super(view);
        repository = new BuyCarRepositoryImpl();
    }

    /**
     * Each key below must match the one startPlanActivity writes, spelled exactly as here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        goods = bundle.getParcelable("goods");
        goodsNum = bundle.getInt("goodsNum");
        dayCount = bundle.getInt("dayCount");
        // The int extras are mapped back to the enums that confirmPlan later sends.
        frequency = DeliveryFrequency.valueOf(bundle.getInt("deliverType"));
        slot = DeliverySlot.valueOf(bundle.getInt("deliverTime"));
        startDay = bundle.getParcelable("startDay");
        endDay = bundle.getParcelable("endDay");
        modify = bundle.getBoolean("modify");
        target = bundle.getParcelable("traget");

        Goods.DeliverInfo deliverInfo = goods.getDeliverInfo();
        getView().showGoods(goods);

        List<DeliveryFrequency> types = new ArrayList<>();
        for (Integer type : deliverInfo.getChose_type()) {
            types.add(DeliveryFrequency.valueOf(type));
        }
        getView().showDeliverTypes(types);
        // The saved frequency is selected after the list is shown, so it is picked from the shown
        // options.
        getView().selectDeliverType(frequency);

        List<DeliverySlot> slots = new ArrayList<>();
        for (Integer time : deliverInfo.getDeliver_slot()) {
            slots.add(DeliverySlot.valueOf(time));
        }
        // A slot that the seller still has to confirm is only an expected one.
        getView().showDeliverTimes(slots, !deliverInfo.isDeliverConfirm());
        getView().selectDeliverTime(slot);

        getView().showDeliverInfo(goods.getMin_days(), deliverInfo);
        getView().setButtonText(modify ? "确认修改" : "加入购物车");
        // Runs last: it draws from the extras read above and then replaces dayCount with the
        // counted days.
        showPlan();
    }

    @Override
    public void onDeliverTypeSelected(DeliveryFrequency frequency) {
        this.frequency = frequency;
        Goods.DeliverInfo deliverInfo = goods.getDeliverInfo();
        // The number of deliveries is kept, at least the minimum, from the new first day.
        int days = Math.max(Math.max(dayCount, goods.getMin_days()), 1);
        startDay = CalendarHelper.getStartDay(frequency, deliverInfo);
        // A one-day plan has no end day. Otherwise the end is the day of the days-th delivery
        // counted from the new start.
        endDay = frequency == DeliveryFrequency.ONEDAY ? null : CalendarHelper.getEndDay(startDay, frequency, deliverInfo, days);
        getView().showDeliverInfo(goods.getMin_days(), deliverInfo);
        showPlan();
    }

    @Override
    public void onDeliverTimeSelected(DeliverySlot timeSlot) {
        // Only stored for confirmPlan; the days and the price do not depend on the slot, so
        // nothing is redrawn.
        slot = timeSlot;
    }

    /**
     * A one-day plan moves to the tapped day. Otherwise a day after the first delivery ends the
     * plan there, if that keeps the minimum number of deliveries; any other day starts the plan
     * there with the same number of deliveries.
     */
    @Override
    public void onDaySelected(ChooseAdapter adapter, CalendarDay day) {
        if (frequency == DeliveryFrequency.ONEDAY) {
            startDay = day;
            endDay = null;
        } else if (startDay != null && day.after(startDay)) {
            List<CalendarDay> days = CalendarHelper.getDeliverDays(startDay, day, frequency);
            // With a minimum of 5, a tap that covers only 3 delivery days shows the hint and
            // leaves the plan unchanged.
            if (days.size() < goods.getMin_days()) {
                getView().showMinDeliveryHint(goods.getMin_days());
                return;
            }
            // The end is the last delivery day in the list, which need not be the tapped day.
            endDay = days.get(days.size() - 1);
        } else {
            // Same count as in onDeliverTypeSelected: 3 days with a minimum of 5 gives 5; both 0
            // gives 1.
            int count = Math.max(Math.max(dayCount, goods.getMin_days()), 1);
            startDay = day;
            endDay = CalendarHelper.getEndDay(day, frequency, goods.getDeliverInfo(), count);
        }
        showPlan();
    }

    /**
     * The minus button: one item less per delivery, never below 1.
     */
    @Override
    public void decreaseGoodsNum(int days) {
        if (goodsNum > 1) {
            goodsNum--;
        }
        // The price uses the days passed by the caller, not the stored dayCount.
        getView().showPrice(goodsNum, days, goods.getPrice());
        getView().showPlanSummary(goodsNum);
    }

    /**
     * The plus button: one item more per delivery.
     */
    @Override
    public void increaseGoodsNum(int days) {
        goodsNum++;
        getView().showPrice(goodsNum, days, goods.getPrice());
        getView().showPlanSummary(goodsNum);
    }

    @Override
    public void confirmPlan(CalendarDay startDay, CalendarDay endDay, DeliveryFrequency frequency) {
        if (startDay == null) {
            getView().showToast("请选择配送日期");
            return;
        }
        List<CalendarDay> days = CalendarHelper.getDeliverDays(startDay, endDay, frequency);
        // One-day plans skip the minimum check.
        if (frequency != DeliveryFrequency.ONEDAY && days.size() < goods.getMin_days()) {
            getView().showMinDeliveryHint(goods.getMin_days());
            return;
        }
        String start = toServerDate(startDay);
        // A one-day plan has no end day, so the server gets the start day twice.
        String end = toServerDate(endDay == null ? startDay : endDay);
        Consumer<String> onSaved = new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Runs only on success; on failure ErrorConsumer handles the error and the screen
                // stays open.
                EventBusUtil.post(new ResultCode<>(5));
                getView().finishWithTransition(s, target);
            }
        };
        // Both calls take the same arguments; modify only picks the endpoint.
        if (modify) {
            addDisposable(repository.updateGoods(goods.getId(), goodsNum, start, end, frequency, slot)
                    .subscribe(onSaved, new ErrorConsumer()));
        } else {
            addDisposable(repository.addGoods(goods.getId(), goodsNum, start, end, frequency, slot)
                    .subscribe(onSaved, new ErrorConsumer()));
        }
    }

    /**
     * Pushes the current days, the price and the summary to the view, in that order: the summary
     * reads the days back from the calendar.
     */
    private void showPlan() {
        List<CalendarDay> selection = CalendarHelper.getDeliverDays(startDay, endDay, frequency);
        // A null list counts as no days, so dayCount becomes 0 instead of throwing.
        if (selection == null) {
            selection = new ArrayList<>();
        }
        dayCount = selection.size();
        getView().showSelection(startDay, endDay, frequency, selection);
        getView().showPrice(goodsNum, dayCount, goods.getPrice());
        getView().showPlanSummary(goodsNum);
    }

    private static String toServerDate(CalendarDay day) {
        return DateUtils.format(day.toCalendar().getTime(), "yyyy-MM-dd");
    }
}
