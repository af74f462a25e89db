/*
 * Checks CalendarHelper's date arithmetic on the week starting Monday 2026-12-07. It covers which
 * days each delivery frequency selects, the day of the last of n deliveries, and the month grid.
 * Robolectric runs it because the grid is an Android SparseArray.
 */
package com.garvibex.customer.module.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    // 2026-12-07 is a Monday.
    private final CalendarDay monday = new CalendarDay(2026, 12, 7);

    @Test
    public void deliveryDaysFollowTheFrequency() {
        CalendarDay sunday = new CalendarDay(2026, 12, 13);
        // From Monday to Sunday inclusive, EVERYDAY gives 7 days and WORKDAY gives 5 (Monday to
        // Friday).
        assertEquals(7, CalendarHelper.getDeliverDays(monday, sunday, DeliveryFrequency.EVERYDAY).size());
        assertEquals(5, CalendarHelper.getDeliverDays(monday, sunday, DeliveryFrequency.WORKDAY).size());
        // WEEKDAY keeps the weekend: Saturday the 12th first, then Sunday, making 2 days.
        List<CalendarDay> weekend = CalendarHelper.getDeliverDays(monday, sunday, DeliveryFrequency.WEEKDAY);
        assertEquals(new CalendarDay(2026, 12, 12), weekend.get(0));
        assertEquals(2, weekend.size());
        // NEXTDAY takes every other day from the start: the 7th, 9th, 11th and 13th, four days
        // with the 9th second.
        List<CalendarDay> everyOther = CalendarHelper.getDeliverDays(monday, sunday, DeliveryFrequency.NEXTDAY);
        assertEquals(4, everyOther.size());
        assertEquals(new CalendarDay(2026, 12, 9), everyOther.get(1));
        assertEquals(1, CalendarHelper.getDeliverDays(monday, sunday, DeliveryFrequency.ONEDAY).size());
    }

    @Test
    public void endDayIsTheDayOfTheLastDelivery() {
        // Eight working days from Monday the 7th are the 7th to the 11th (five), then the 14th,
        // 15th and 16th, so the last is the 16th. Three ONEWEEK deliveries fall on the 7th, 14th
        // and 21st. A single EVERYDAY delivery ends on the start day.
        assertEquals(new CalendarDay(2026, 12, 16), CalendarHelper.getEndDay(monday, DeliveryFrequency.WORKDAY, null, 8));
        assertEquals(new CalendarDay(2026, 12, 21), CalendarHelper.getEndDay(monday, DeliveryFrequency.ONEWEEK, null, 3));
        assertEquals(monday, CalendarHelper.getEndDay(monday, DeliveryFrequency.EVERYDAY, null, 1));
    }

    @Test
    public void monthGridStartsOnMondayAndDisablesDaysBeforeTheFirstDelivery() {
        // December 2026 starts on a Tuesday: cell 1.
        SparseArray<CalendarDay> grid = CalendarHelper.buildMonthDaysByInfo(monday, monday, DeliveryFrequency.EVERYDAY,
                new com.garvibex.customer.module.goods.bean.Goods.DeliverInfo());
        // There is one entry per day of December, keyed by grid cell rather than by day.
        assertEquals(31, grid.size());
        assertEquals(1, grid.keyAt(0));
        assertEquals(1, grid.valueAt(0).getDay());
        assertFalse(grid.get(7).isEnable());
        assertTrue(grid.get(8).isEnable());
    }
}
