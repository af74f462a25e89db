/*
 * Turns a span of milliseconds into Chinese minutes-and-seconds text.
 */
package com.garvibex.customer.image;

public class DurationFormat {

  public static String format(long millis) {
    final long days = millis / 86400000;
    final long hours = (millis % 86400000) / 3600000;
    final long mins = ((millis % 86400000) % 3600000) / 60000;
    final long secs = (((millis % 86400000) % 3600000) % 60000) / 1000;
    // Only the minutes within the hour and the seconds appear: 3725000 ms is 1 hour, 2 min and 5
    // s, and the result is 2分钟5秒.
    return mins + "分钟" + secs + "秒";
  }

}
