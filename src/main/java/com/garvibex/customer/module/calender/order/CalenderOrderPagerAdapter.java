/*
 * Pages over a list of CalendarDay values with one CalenderOrderFragment per day, passing the day
 * to the fragment as a yyyy-MM-dd string.
 */
package com.garvibex.customer.module.calender.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.garvibex.customer.image.DateUtils;
import com.garvibex.customer.module.calender.bean.CalendarDay;

import java.util.List;

public class CalenderOrderPagerAdapter extends FragmentStatePagerAdapter {
  private List<CalendarDay> days;

  public CalenderOrderPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    // The page index is passed along as the fragment's position argument.
    return CalenderOrderFragment.newInstance(
      DateUtils.format(CalendarDay.toCalender(days.get(position)).getTime(), "yyyy-MM-dd"),
      position);
  }

  // POSITION_NONE: every page is treated as changed and rebuilt on notifyDataSetChanged
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  /**
   * The list is stored as given, not copied; callers follow with notifyDataSetChanged so that
   * getCount and the pages pick it up.
   */
  public void setDays(List<CalendarDay> days) {
    this.days = days;
  }

  @Override
  public int getCount() {
    // Having no days means zero pages, so getItem and getDay are not reached before setDays is
    // called.
    return null == days ? 0 : days.size();
  }

  /**
   * Uses the same list index as the pages, so a page position maps straight to its day.
   */
  public CalendarDay getDay(int position) {
    return days.get(position);
  }
}
