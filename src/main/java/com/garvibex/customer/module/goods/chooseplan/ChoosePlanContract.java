/*
 * Defines the two halves of the choose-plan screen. The presenter takes user actions from the
 * activity, and the view takes display commands back from it. The activity also calls onNewIntent
 * on the presenter. That method is not declared here, so it must come from LifecycleCallbacks.
 */
package com.garvibex.customer.module.goods.chooseplan;

import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.base.mvp.MessageView;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.morph.DeliverTarget;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;

import java.util.List;

interface ChoosePlanContract {

    interface ChoosePlanPresenter extends LifecycleCallbacks {

        /**
         * The activity passes the calendar adapter's start, end and frequency as they are at
         * confirm time.
         */
        void confirmPlan(CalendarDay startDay, CalendarDay endDay, DeliveryFrequency frequency);

        /**
         * Takes the calendar adapter itself along with the tapped day.
         */
        void onDaySelected(ChooseAdapter adapter, CalendarDay day);

        void onDeliverTimeSelected(DeliverySlot timeSlot);

        void onDeliverTypeSelected(DeliveryFrequency frequency);

        /**
         * The activity passes the calendar's delivery count here.
         */
        void decreaseGoodsNum(int days);

        /**
         * Receives the same calendar delivery count as decreaseGoodsNum.
         */
        void increaseGoodsNum(int days);
    }

    interface ChoosePlanView extends MessageView {

        void close();

        void selectDeliverType(DeliveryFrequency type);

        void selectDeliverTime(DeliverySlot timeSlot);

        void showGoods(Goods goods);

        void showDeliverTypes(List<DeliveryFrequency> types);

        /**
         * A true initUI selects the initial wording and hides the confirm control.
         */
        void showDeliverTimes(List<DeliverySlot> times, boolean initUI);

        void showDeliverInfo(int minDays, Goods.DeliverInfo deliverInfo);

        void showPrice(int goodsNum, int days, String price);

        void setButtonText(String text);

        /**
         * The activity writes all four values into the calendar adapter, then redraws it once.
         */
        void showSelection(CalendarDay startDay, CalendarDay endDay, DeliveryFrequency frequency, List<CalendarDay> selection);

        void showPlanSummary(int goodsNum);

        void showMinDeliveryHint(int days);

        /**
         * A null deliverTarget closes with the slide-out animation instead of animating back
         * toward the target.
         */
        void finishWithTransition(String text, DeliverTarget deliverTarget);
    }
}
