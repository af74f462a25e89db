package com.garvibex.customer.module.calender;

import android.util.SparseArray;

import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Delivery calendar rules: the first deliverable day of a product, the delivery days of a
 * frequency, the end day after a number of deliveries, and the day grid of a month for
 * CalenderView. Weeks start on Monday; week days are 1 (Monday) to 7 (Sunday).
 */
public class CalendarHelper {

    private CalendarHelper() {
    }

    /**
     * First day the product can be delivered with this frequency: at least one day after today,
     * or deliver_period days when that is more; for special products also before_week weeks ahead
     * and on their deliver_week day.
     */
    public static CalendarDay getStartDay(DeliveryFrequency frequency, Goods.DeliverInfo deliverInfo) {
        return startDayFrom(CalendarDay.today(), frequency, deliverInfo);
    }

    /**
     * The day of the days-th delivery counted from start (start itself is the first). One-day
     * plans and counts below 2 end on start.
     */
    public static CalendarDay getEndDay(CalendarDay start, DeliveryFrequency frequency, Goods.DeliverInfo deliverInfo, int days) {
        if (start == null) {
            return null;
        }
        // A single delivery ends on the day it starts.
        if (frequency == DeliveryFrequency.ONEDAY || days <= 1) {
            return CalendarDay.from(start.toCalendar());
        }
        Calendar calendar = start.toCalendar();
        int count = 0;
        // days * 7 + 7 steps are enough for any frequency that delivers at least once a week. If
        // the count never reaches days, the day after the last step is returned.
        for (int i = 0; i < days * 7 + 7; i++) {
            if (isDeliverDay(frequency, calendar, i)) {
                count++;
                // Breaks before the add below, so the calendar stays on the days-th delivery.
                // NEXTDAY with days 3 counts indices 0, 2 and 4, so it ends at start + 4. ONEWEEK
                // with days 3 ends at start + 14.
                if (count == days) {
                    break;
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return CalendarDay.from(calendar);
    }

    /**
     * Delivery days from start to end, both included. A null end, or a one-day plan, gives start
     * alone; a null start gives null.
     */
    public static List<CalendarDay> getDeliverDays(CalendarDay start, CalendarDay end, DeliveryFrequency frequency) {
        if (start == null) {
            return null;
        }
        List<CalendarDay> days = new ArrayList<>();
        if (end == null || frequency == DeliveryFrequency.ONEDAY) {
            days.add(CalendarDay.from(start.toCalendar()));
            return days;
        }
        Calendar calendar = start.toCalendar();
        // No fixed bound: the loop stops at the first day after end, so an end before start gives
        // an empty list.
        for (int i = 0; ; i++) {
            CalendarDay day = CalendarDay.from(calendar);
            if (day.after(end)) {
                break;
            }
            if (isDeliverDay(frequency, calendar, i)) {
                days.add(day);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Cells of the month that holds `month`, keyed row * 7 + column (Monday first). With a
     * frequency and delivery info, days before the first deliverable day and days the frequency
     * never delivers on are disabled; without them every day is enabled.
     */
    public static SparseArray<CalendarDay> buildMonthDaysByInfo(CalendarDay month, CalendarDay today, DeliveryFrequency frequency, Goods.DeliverInfo deliverInfo) {
        SparseArray<CalendarDay> days = new SparseArray<>();
        Calendar calendar = month.toCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Empty cells before the 1st, counting from Monday as 0. A month that starts on a
        // Wednesday gives offset 2, so the 1st is key 2 and the 31st is key 32.
        int offset = weekDay(calendar) - 1;
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean rules = frequency != null && deliverInfo != null;
        CalendarDay firstDay = rules ? startDayFrom(today == null ? CalendarDay.today() : today, frequency, deliverInfo) : null;
        for (int i = 0; i < maxDay; i++) {
            CalendarDay day = CalendarDay.from(calendar);
            day.setWeekDay(weekDay(calendar));
            if (rules) {
                day.setEnable(!day.before(firstDay) && isDeliverWeekDay(frequency, deliverInfo, calendar));
            }
            days.put(offset + i, day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static CalendarDay startDayFrom(CalendarDay today, DeliveryFrequency frequency, Goods.DeliverInfo deliverInfo) {
        Calendar calendar = today.toCalendar();
        int lead = 1;
        if (deliverInfo != null) {
            // Takes the largest lead. Example: deliver_period 3 on a special product with
            // before_week 1 gives a lead of 7 days.
            lead = Math.max(lead, deliverInfo.getDeliver_period());
            if (deliverInfo.isSpecial()) {
                lead = Math.max(lead, deliverInfo.getBefore_week() * 7);
            }
        }
        calendar.add(Calendar.DAY_OF_MONTH, lead);
        // A week at most: every frequency delivers on some day of a week.
        for (int i = 0; i < 7 && !isDeliverWeekDay(frequency, deliverInfo, calendar); i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return CalendarDay.from(calendar);
    }

    /**
     * Whether the day `index` days after the start of a plan is one of its deliveries. The start
     * day already follows a product's own week day, so only the frequency counts here.
     */
    private static boolean isDeliverDay(DeliveryFrequency frequency, Calendar calendar, int index) {
        if (frequency == null) {
            return true;
        }
        switch (frequency) {
            case NEXTDAY:
                // index counts from the plan's start day. NEXTDAY delivers on 0, 2, 4 and so on,
                // THREEDAY on every third day, and ONEWEEK on every seventh.
                return index % 2 == 0;
            case THREEDAY:
                return index % 3 == 0;
            case ONEWEEK:
                return index % 7 == 0;
            case ONEDAY:
                return index == 0;
            default:
                // Other frequencies go by week day. The null info keeps a special product's
                // deliver_week out of this check.
                return isDeliverWeekDay(frequency, null, calendar);
        }
    }

    /**
     * Whether a plan of this frequency may deliver on the calendar's week day.
     */
    private static boolean isDeliverWeekDay(DeliveryFrequency frequency, Goods.DeliverInfo deliverInfo, Calendar calendar) {
        int weekDay = weekDay(calendar);
        // Both sides are taken mod 7, so a deliver_week of 0 or 7 both mean Sunday (week day 7).
        if (deliverInfo != null && deliverInfo.isSpecial() && deliverInfo.getDeliver_week() % 7 != weekDay % 7) {
            return false;
        }
        if (frequency == DeliveryFrequency.WORKDAY) {
            // WORKDAY is Monday to Friday (1 to 5). WEEKDAY is Saturday and Sunday.
            return weekDay <= 5;
        }
        if (frequency == DeliveryFrequency.WEEKDAY) {
            return weekDay >= 6;
        }
        return true;
    }

    /**
     * 1 for Monday up to 7 for Sunday.
     */
    private static int weekDay(Calendar calendar) {
        // Calendar counts Sunday as 1. Sunday gives (1 + 5) % 7 + 1 = 7, and Monday (2) gives 1.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }
}
