/*
 * Formats dates as text and parses text back, mostly with the yyyy-MM-dd HH:mm:ss pattern, in the
 * device's default locale and time zone.
 */
package com.garvibex.customer.image;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

  /* 格式化 */

  public static String format(Date date, String format) {
    return new SimpleDateFormat(format).format(date);
  }

  /**
   * Uses the device's default locale and time zone, since format builds its formatter without a
   * Locale.
   */
  public static String formatDefault(Date date) {
    return format(date, "yyyy-MM-dd HH:mm:ss");
  }

  public static String formatMillis(long millis) {
    return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
  }



  /* 解析 */

  public static Date parseDefault(String date) {
    return parse(date, "yyyy-MM-dd HH:mm:ss");
  }

  public static Date parse(String date, String format) {
    DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
    Date d = null;
    try {
      // A ParseException is swallowed, so text that does not parse returns null instead of
      // throwing.
      d = dateFormat.parse(date);
    } catch (ParseException e) {}
    return d;
  }


  public static long toMillis(String date) {
    Date d = parseDefault(date);
    // parseDefault yields null for text that does not match the default pattern, and getTime then
    // throws NullPointerException, so callers must pass well-formed text.
    return d.getTime();
  }


}
