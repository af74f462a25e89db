/*
 * Builds a fixed window of thirteen months, the current month with six on each side. Every day of
 * those months goes into one list, in date order, and that list drives the order pager, so a day's
 * index in the list is its order page. The two page-change listeners call setCurrentItem on each
 * other's pager. pressDay, checked in selectDay, stops that from looping forever. The event bus is
 * registered when the view is built and unregistered when it is destroyed.
 */
package com.garvibex.customer.module.calender;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dorlaria.event.EventBusUtil;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseFragment;
import com.garvibex.customer.image.DateUtils;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.calender.bean.CalenderEntity;
import com.garvibex.customer.module.calender.order.CalenderOrderPagerAdapter;
import com.garvibex.customer.module.calender.widget.CalenderView;
import com.garvibex.customer.status.ResultCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The delivery calendar: month pages (CalenderPagerAdapter, delivery marks from
 * app/V1/Calendar/getMonth with currentMonth "yyyy-MM") over the orders of the chosen day
 * (CalenderOrderPagerAdapter, one page per day). Tapping a day or swiping the orders moves the
 * other pager along. Event 6 (a delivery changed) reloads both.
 */
public class CalenderFragment extends BaseFragment {

    /**
     * Months shown before and after the current one.
     */
    private static final int MONTHS_AROUND = 6;

    private ViewPager monthPager;
    private ViewPager orderPager;
    private TextView tvMonth;
    private TextView tvDay;
    private CalenderPagerAdapter monthAdapter;
    private CalenderOrderPagerAdapter orderAdapter;
    private List<CalendarDay> months;
    private List<CalendarDay> days;
    /**
     * The day marked right now. selectDay compares against it with equals to tell a new choice
     * from an echo of the other pager.
     */
    private CalendarDay pressDay;

    public static CalenderFragment newInstance() {
        return new CalenderFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.screen_calender;
    }

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        monthPager = (ViewPager) container.findViewById(R.id.h_);
        orderPager = (ViewPager) container.findViewById(R.id.screen_calender_orders);
        tvMonth = (TextView) container.findViewById(R.id.screen_calender_month);
        tvDay = (TextView) container.findViewById(R.id.screen_calender_day);

        CalendarDay today = CalendarDay.today();
        ArrayList<CalenderEntity> entities = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();
        // i runs from -6 to 6, so there are 13 entries. Entry i + MONTHS_AROUND is month i
        // relative to now, which puts the current month at index 6.
        for (int i = -MONTHS_AROUND; i <= MONTHS_AROUND; i++) {
            Calendar calendar = Calendar.getInstance();
            // The day is set to 1 before the month shift, so each entry's calendar and month value
            // both point at the first of its month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, i);
            CalendarDay month = CalendarDay.from(calendar);
            // No frequency and no delivery info are passed, so every day stays enabled and today
            // only matters for delivery rules.
            SparseArray<CalendarDay> monthDays = CalendarHelper.buildMonthDaysByInfo(month, today, null, null);
            CalenderEntity entity = new CalenderEntity();
            entity.setCalendar(calendar);
            entity.setCalendarDays(monthDays);
            // The key is a four-digit year, a dash and a two-digit month, the form the month
            // request expects.
            entity.setMonth(DateUtils.format(calendar.getTime(), "yyyy-MM"));
            entities.add(entity);
            months.add(month);
            // SparseArray values come out in ascending key order, and keys are offset + day index.
            // Each month's days therefore append in date order, and the months follow one another,
            // so days is one unbroken run of dates.
            for (int j = 0; j < monthDays.size(); j++) {
                days.add(monthDays.valueAt(j));
            }
        }

        pressDay = today;
        monthAdapter = new CalenderPagerAdapter(today);
        monthAdapter.setEntities(entities);
        monthAdapter.setPressDay(today);
        monthAdapter.setDayClickListener(new CalenderView.OnDayClickListener() {
            @Override
            public void onDayClick(CalendarDay calendarDay) {
                // The order page is found by equality in days, and false jumps straight there
                // without scrolling through every page in between.
                selectDay(calendarDay);
                orderPager.setCurrentItem(days.indexOf(calendarDay), false);
            }
        });
        monthPager.setAdapter(monthAdapter);
        // Page 6 is the current month, because of how the loop above filled months.
        monthPager.setCurrentItem(MONTHS_AROUND);
        // Called by hand because the listener is added after setCurrentItem, so it never sees this
        // first page.
        showMonth(MONTHS_AROUND);
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
            }
        });

        orderAdapter = new CalenderOrderPagerAdapter(getChildFragmentManager());
        orderAdapter.setDays(days);
        orderPager.setAdapter(orderAdapter);
        orderPager.setCurrentItem(days.indexOf(today));
        orderPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CalendarDay day = orderAdapter.getDay(position);
                selectDay(day);
                // Moving the month pager fires its own listener, which updates the month title. If
                // the day is in the month already shown, nothing changes.
                monthPager.setCurrentItem(indexOfMonth(day));
            }
        });
        showDay(today);

        EventBusUtil.register(this);
    }

    /**
     * Marks the day on the month pages and names it in the day strip.
     */
    private void selectDay(CalendarDay day) {
        // Ends the back-and-forth: a tap moves the order pager, whose listener calls here again
        // with the same day and returns at once.
        if (day.equals(pressDay)) {
            return;
        }
        pressDay = day;
        monthAdapter.setPressDay(day);
        // Pages already built are redrawn in place; later ones take the day from the adapter.
        for (int i = 0; i < monthPager.getChildCount(); i++) {
            // Assumes every child the month pager holds is a CalenderView page.
            CalenderView page = (CalenderView) monthPager.getChildAt(i);
            page.setPressDate(day);
            page.invalidate();
        }
        showDay(day);
    }

    private void showDay(CalendarDay day) {
        // Maps DAY_OF_WEEK to 0 for Monday through 6 for Sunday, an index into the seven
        // characters that follow. For example, Wednesday is 4, and (4 + 5) % 7 = 2 gives 三.
        int weekDay = (day.toCalendar().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        tvDay.setText(day.getMonth() + "月" + day.getDay() + "日 星期" + "一二三四五六日".charAt(weekDay));
    }

    private void showMonth(int position) {
        CalendarDay month = months.get(position);
        tvMonth.setText(month.getYear() + "年" + month.getMonth() + "月");
    }

    private int indexOfMonth(CalendarDay day) {
        for (int i = 0; i < months.size(); i++) {
            CalendarDay month = months.get(i);
            if (month.getYear() == day.getYear() && month.getMonth() == day.getMonth()) {
                return i;
            }
        }
        // A day outside the thirteen months leaves the month pager where it is.
        return monthPager.getCurrentItem();
    }

    @Override
    public void onReceiveEvent(ResultCode event) {
        super.onReceiveEvent(event);
        // 6: a delivery was paused or changed, so the month marks and the day's orders are stale.
        if (event.getCode() == 6 && monthAdapter != null) {
            monthAdapter.reset();
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call at the end of initViews.
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }
}
