/*
 * Clamps an int to an inclusive range, so a value below low returns low.
 */
package com.garvibex.customer.module.calender.anim.base;

class ValueClamp {

  static int clamp(int value, int low, int high) {
    return value < low ? low : (value > high ? high : value);
  }

}
