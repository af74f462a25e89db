/*
 * Plain holder for one order calendar entry: a Calendar, its formatted text, a parameter string
 * and the matching CalendarDay, each set and read only through accessors, with nothing here
 * keeping them consistent.
 */
package com.garvibex.customer.module.calender.bean;

import java.util.Calendar;

public class OrderCalenderEntity {
  private Calendar calendar;
  private String formatData;
  private String param;
  private CalendarDay calendarDay;

  public Calendar getCalendar() {
    return calendar;
  }

  public void setCalendar(Calendar calendar) {
    this.calendar = calendar;
  }

  public String getFormatData() {
    return formatData;
  }

  public String getParam() {
    return param;
  }

  public void setParam(String param) {
    this.param = param;
  }

  public void setFormatData(String formatData) {
    this.formatData = formatData;
  }

  public CalendarDay getCalendarDay() {
    return calendarDay;
  }

  public void setCalendarDay(CalendarDay calendarDay) {
    this.calendarDay = calendarDay;
  }
}
