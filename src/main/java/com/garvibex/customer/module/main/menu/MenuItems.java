/*
 * Builds the fixed side-menu list of six MenuItems, each with an icon, a title and a key.
 */
package com.garvibex.customer.module.main.menu;

import com.garvibex.customer.R;

import java.util.ArrayList;
import java.util.List;

public class MenuItems {


    public static List<MenuItem> getMenuItems() {
        // A new list is built on each call, so a caller may modify its copy without affecting
        // others.
        List<MenuItem> items = new ArrayList<>();
        /*配送日历*/
        MenuItem calender = new MenuItem(R.drawable.f1, "配送日历", "calender");
        /*订单管理*/
        MenuItem order = new MenuItem(R.drawable.ap, "订单管理", "order");
        /*配送地址*/
        MenuItem address = new MenuItem(R.drawable.f0, "配送地址", "address");
        /*我的钱包*/
        MenuItem wallet = new MenuItem(R.drawable.f7, "我的钱包", "wallet");
        /*优惠券*/
        MenuItem coupon = new MenuItem(R.drawable.f2, "优惠券", "creditcard");
        /*消息*/
        MenuItem message = new MenuItem(R.drawable.ao, "消息", "message");
        // The insertion order is the display order: calendar, orders, address, wallet, coupon,
        // message.
        items.add(calender);
        items.add(order);
        items.add(address);
        items.add(wallet);
        items.add(coupon);
        items.add(message);
        return items;
    }
}
