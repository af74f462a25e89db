package com.garvibex.customer.module.changedeliver;

import android.view.ViewGroup;

/**
 * Item callbacks receive the parent view and an item position.
 */
public interface ItemViewCallback {

  void onCreateItem(ViewGroup parent, int position);
  void onItemClick(ViewGroup parent, int position);
  void onItemLongClick(ViewGroup parent, int position);
  void onBindItem(ViewGroup parent, int position);
}
