/*
 * Hosts the order tabs in a ViewPagerActivity. It adds three OrderFragment pages, for WAIT_PAY,
 * SERVICEING and SERVICE_COMPLETE, each titled with its OrderStatus string, under a fixed title
 * bar text.
 */
package com.garvibex.customer.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvibex.customer.base.ViewPagerActivity;
import com.garvibex.customer.module.order.enums.OrderStatus;

public class OrderManagerActivity extends ViewPagerActivity {

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, OrderManagerActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void addFragments() {
    // The order of these calls sets the tab order, and the second newInstance argument matches
    // each page's position.
    addFragment(OrderFragment.newInstance(OrderStatus.WAIT_PAY.getValue(),0), OrderStatus.WAIT_PAY.toString());
    addFragment(OrderFragment.newInstance(OrderStatus.SERVICEING.getValue(),1), OrderStatus.SERVICEING.toString());
    addFragment(OrderFragment.newInstance(OrderStatus.SERVICE_COMPLETE.getValue(),2), OrderStatus.SERVICE_COMPLETE.toString());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTitleBar().setTitle("管理订单");
  }
}
