/*
 * Holds a calendar date as year, 1-based month and day, plus an enabled flag, a weekday and
 * "MM-dd" text, and converts between it and java.util.Calendar. The comparisons look only at the
 * date fields, and the type can be sent through a Parcel.
 */
package com.garvibex.customer.module.calender.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvibex.customer.image.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month is 1-based: from adds 1 to Calendar.MONTH, and toCalendar subtracts it again.
 */
public class CalendarDay implements Parcelable, Cloneable {

  private int year, month, day;
  private boolean isEnable = true;
  /**
   * Set only through setWeekDay; nothing here works it out from the date.
   */
  private int weekDay;
  private String monthDay;


  public CalendarDay(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
  }

  public void setMonthDay(String monthDay) {
    this.monthDay = monthDay;
  }


  /**
   * Shallow copy that keeps every field, including monthDay, unlike copy().
   */
  @Override
  public CalendarDay clone() {
    CalendarDay clone = null;
    try {
      clone = (CalendarDay) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return clone;
  }

  public int getYear() {
    return year;
  }

  public void setYear(int year) {
    this.year = year;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public int getWeekDay() {
    return weekDay;
  }

  public void setWeekDay(int weekDay) {
    this.weekDay = weekDay;
  }

  /**
   * Only year, month and day count. isEnable, weekDay and monthDay are ignored, matching
   * hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CalendarDay that = (CalendarDay) o;
    return year == that.year &&
        month == that.month &&
        day == that.day;
  }

  public boolean before(CalendarDay day) {
    // Compares year, then month, then day; equal dates give false for both before and after.
    if (year == day.year) {
      if (month == day.month) {
        return this.day < day.day;
      } else {
        return month < day.month;
      }
    } else {
      return year < day.year;
    }

  }

  public boolean after(CalendarDay day) {
    if (year == day.year) {
      if (month == day.month) {
        return this.day > day.day;
      } else {
        return month > day.month;
      }
    } else {
      return year > day.year;
    }
  }

  public int compareMonth(CalendarDay day) {
    // Never returns 0: the same year with the same or an earlier month gives -1, and a later month
    // or year gives 1.
    int result = 1;
    if (year == day.year) {
      result = month <= day.month ? -1 : 1;
    } else {
      result = year < day.year ? -1 : 1;
    }
    return result;
  }

  /**
   * True only when this day is later than `day` plus `days` days. With days = 3, the day exactly
   * three days on gives false.
   */
  public boolean after(CalendarDay day, int days) {
    Calendar calendar = toCalender(day);
    calendar.add(Calendar.DAY_OF_MONTH, days);
    return toCalender(this).after(calendar);
  }

  public boolean isEnable() {
    return isEnable;
  }

  public void setEnable(boolean enable) {
    isEnable = enable;
  }

  @Override
  public int hashCode() {
    // Combines the same three fields that equals uses.
    int result = year;
    result = 31 * result + month;
    result = 31 * result + day;
    return result;
  }

  @Override
  public String toString() {
    // Fields are not zero-padded, so month 3 and day 5 print as "3" and "5"; toServer builds the
    // same text.
    return year + "-" + month + "-" + day;
  }

  public String toServer() {
    return year + "-" + month + "-" + day;
  }

  /**
   * monthDay is set only by from(), so this is null for days made by the constructor, copy or
   * firstDay.
   */
  public String toMonthDay() {
    return monthDay;
  }

  public Calendar toCalendar() {
    final Calendar calendar = Calendar.getInstance();
    // The time of day is set to midnight, but milliseconds keep the value from
    // Calendar.getInstance; toCalender also zeroes them and makes Monday the first day of the
    // week.
    calendar.set(year, month - 1, day, 0, 0, 0);
    return calendar;
  }

  /**
   * Keeps only the date. isEnable is reset to true, weekDay to 0, and monthDay to null.
   */
  public static CalendarDay copy(CalendarDay day) {
    return new CalendarDay(day.getYear(), day.getMonth(), day.getDay());
  }

  public static CalendarDay from(Calendar calendar) {
    final CalendarDay day = new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar
        .MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    // Formats with the pattern "MM-dd"; this is the only place monthDay is filled in from a date.
    day.setMonthDay(DateUtils.format(calendar.getTime(), "MM-dd"));
    return day;
  }

  public static CalendarDay today() {
    return from(Calendar.getInstance());
  }

  public static CalendarDay firstDay(Calendar calendar) {
    // Takes day 1 of the calendar's month; monthDay stays null.
    return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar
        .MONTH) + 1, 1);
  }

  public static Calendar toCalender(CalendarDay day) {
    final Calendar calendar = Calendar.getInstance();
    calendar.setFirstDayOfWeek(Calendar.MONDAY);
    calendar.set(day.getYear(), day.getMonth() - 1, day.getDay(), 0, 0, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar;
  }

  public static List<CalendarDay> buildList(int month) {
    final List<CalendarDay> calendarDays = new ArrayList<>();
    // Adds one entry per month, starting at the current month. Each entry adds i months to now, so
    // its day follows today's day, pulled back to the month's last day when that month is shorter.
    // A count of 0 or less returns an empty list.
    for (int i = 0; i < month; i++) {
      final Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MONTH, i);
      calendarDays.add(from(calendar));
    }
    return calendarDays;
  }

  /**
   * Reads the fields in the order writeToParcel writes them, so both must change together.
   */
  protected CalendarDay(Parcel in) {
    year = in.readInt();
    month = in.readInt();
    day = in.readInt();
    isEnable = in.readByte() != 0;
    weekDay = in.readInt();
    monthDay = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(year);
    dest.writeInt(month);
    dest.writeInt(day);
    dest.writeByte((byte) (isEnable ? 1 : 0));
    dest.writeInt(weekDay);
    dest.writeString(monthDay);
  }

  public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {
    @Override
    public CalendarDay createFromParcel(Parcel in) {
      return new CalendarDay(in);
    }

    @Override
    public CalendarDay[] newArray(int size) {
      return new CalendarDay[size];
    }
  };
}
