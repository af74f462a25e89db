package com.garvibex.customer.module.order.bean;

import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.coupon.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout preview of the cart: address, boxes, usable coupons and prices, parsed by Gson with the
 * field names as JSON keys.
 */
public class OrderInfo {

    private Address address;
    private List<UserBox> userBox;
    /**
     * Declared as ArrayList, not List, so callers get the concrete type back.
     */
    private ArrayList<Coupon> couponList;
    /**
     * Prices stay the strings the server sends; nothing here computes them.
     */
    private String real_price;
    private String price;
    private String discount;

    public Address getAddress() {
        return address;
    }

    public List<UserBox> getUserBox() {
        return userBox;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public String getReal_price() {
        return real_price;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }
}
