/*
 * Delivery date string and status for one day; getDeliverDay turns the date into a CalendarDay.
 */
package com.garvibex.customer.module.calender.bean;

import com.garvibex.customer.image.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class CalenderState {
  private String deliver_date;
  private int deliver_status;

  /**
   * Leaves deliver_date null and the status at 0.
   */
  public CalenderState() {
  }

  public CalenderState(String deliver_date, int deliver_status) {
    this.deliver_date = deliver_date;
    this.deliver_status = deliver_status;
  }

  public String getDeliver_date() {
    return deliver_date;
  }

  public int getDeliver_status() {
    return deliver_status;
  }

  /**
   * Expects deliver_date as "yyyy-MM-dd" and builds a new day on each call, with monthDay set by
   * from().
   */
  public CalendarDay getDeliverDay() {
    final Date parse = DateUtils.parse(deliver_date, "yyyy-MM-dd");
    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(parse);
    return CalendarDay.from(calendar);
  }

  /**
   * Returns the same value as getDeliver_status.
   */
  public int getDeliverType() {
    return deliver_status;
  }

}
