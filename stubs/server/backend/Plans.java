/*
 * Part of the backend stand-in (stubs/server): the delivery days of a plan. A plan runs from a start
 * day to an end day and delivers on the days its frequency code picks (the app's DeliveryFrequency
 * codes: 1 every day, 2 workdays, 3 every other day, 5 weekends, 6 every third day, 7 once,
 * 8 once a week).
 */
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class Plans {

    private Plans() {
    }

    static boolean delivers(int frequency, LocalDate start, LocalDate day) {
        long daysFromStart = ChronoUnit.DAYS.between(start, day);
        if (daysFromStart < 0) {
            return false;
        }
        DayOfWeek weekday = day.getDayOfWeek();
        boolean weekend = weekday == DayOfWeek.SATURDAY || weekday == DayOfWeek.SUNDAY;
        switch (frequency) {
            case 1:
                return true;
            case 2:
                return !weekend;
            case 3:
                return daysFromStart % 2 == 0;
            case 5:
                return weekend;
            case 6:
                return daysFromStart % 3 == 0;
            case 7:
                return daysFromStart == 0;
            case 8:
                return daysFromStart % 7 == 0;
            default:
                return false;
        }
    }

    /** The delivery days from start to end, both included. */
    static List<LocalDate> days(int frequency, LocalDate start, LocalDate end) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            if (delivers(frequency, start, d)) {
                days.add(d);
            }
        }
        return days;
    }

    /** The first delivery day after the given one, following the plan's frequency. */
    static LocalDate nextAfter(int frequency, LocalDate start, LocalDate after) {
        LocalDate d = after.plusDays(1);
        while (!delivers(frequency, start, d)) {
            d = d.plusDays(1);
        }
        return d;
    }
}
