package com.garvibex.customer.module.goods.chooseplan;

import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.base.mvp.MessageView;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.morph.DeliverTarget;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;

import java.util.List;

/**
 * Contract between the plan screen and its presenter. The view only renders what it is told, and
 * all plan rules live behind ChoosePlanPresenter.
 */
interface ChoosePlanContract {

    interface ChoosePlanPresenter extends LifecycleCallbacks {

        /**
         * A null endDay is passed through from the calendar as is.
         */
        void confirmPlan(CalendarDay startDay, CalendarDay endDay, DeliveryFrequency frequency);

        void onDaySelected(ChooseAdapter adapter, CalendarDay day);

        void onDeliverTimeSelected(DeliverySlot timeSlot);

        void onDeliverTypeSelected(DeliveryFrequency frequency);

        /**
         * The activity passes the calendar's delivery count here, not a weight.
         */
        void changeDayCount(int weight);

        void setGoodsCount(int deliverSize);
    }

    interface ChoosePlanView extends MessageView {

        void close();

        void addDeliverType(DeliveryFrequency type);

        void addDeliverTime(DeliverySlot dstTime);

        void showGoods(Goods goods);

        void showDeliverTypes(List<DeliveryFrequency> datas);

        /**
         * A true label selects the initial wording and hides the confirm control.
         */
        void showDeliverTimes(List<DeliverySlot> datas, boolean label);

        void showDeliverInfo(int weight, Goods.DeliverInfo deliverInfo);

        void showPrice(int size, int days, String price);

        void setButtonText(String button);

        void showSelection(CalendarDay startDay, CalendarDay endDay, DeliveryFrequency deliverType, List<CalendarDay> selection);

        /**
         * The activity treats the argument as the amount per delivery.
         */
        void showPlanSummary(int weight);

        void showMinDeliveryHint(int days);

        /**
         * A null target closes with the plain slide animation. The text argument is not used by
         * the activity.
         */
        void finishWithTransition(String text, DeliverTarget deliverTarget);
    }
}
