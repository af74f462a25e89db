/*
 * Plain holder pairing a Calendar with its days, delivery states and a month label; nothing here
 * fills or checks the fields.
 */
package com.garvibex.customer.module.calender.bean;

import android.util.SparseArray;

import java.util.Calendar;
import java.util.List;

public class CalenderEntity {
  private Calendar calendar;
  /**
   * Days are kept in a SparseArray keyed by int; whoever fills it decides what the key means.
   */
  private SparseArray<CalendarDay> calendarDays;
  private List<CalenderState> calenderStateList;
  private String month;

  public Calendar getCalendar() {
    return calendar;
  }

  public void setCalendar(Calendar calendar) {
    this.calendar = calendar;
  }

  public SparseArray<CalendarDay> getCalendarDays() {
    return calendarDays;
  }

  public void setCalendarDays(SparseArray<CalendarDay> calendarDays) {
    this.calendarDays = calendarDays;
  }

  public List<CalenderState> getCalenderStateList() {
    return calenderStateList;
  }

  public void setCalenderStateList(List<CalenderState> calenderStateList) {
    this.calenderStateList = calenderStateList;
  }

  public String getMonth() {
    return month;
  }

  public void setMonth(String month) {
    this.month = month;
  }
}
