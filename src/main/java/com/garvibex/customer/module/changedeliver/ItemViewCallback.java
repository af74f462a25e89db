/*
 * Receives row clicks for add, reduce, check or the whole item, with the parent list view and the
 * row position.
 */
package com.garvibex.customer.module.changedeliver;

import android.view.ViewGroup;

public interface ItemViewCallback {

  void onAddClick(ViewGroup parent, int position);
  void onItemClick(ViewGroup parent, int position);
  void onCheckClick(ViewGroup parent, int position);
  void onReduceClick(ViewGroup parent, int position);
}
