/*
 * A mutable holder that a caller fills through setters. It keeps an id, an address, a list of
 * boxes and several amounts, some as doubles and some as strings. Only the address, the box list,
 * wallet_amount and rest_total_price can be read back.
 */
package com.garvibex.customer.module.changedeliver.bean;

import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.order.bean.UserBox;

import java.util.ArrayList;
import java.util.List;

/**
 * An order as the delivery-change screen sees it: address, the boxes still to deliver and the
 * amounts already paid. Filled by hand from the change-order reply.
 */
public class ChangeOrderDetail {

    private String id;
    private Address address;
    private ArrayList<UserBox> goodsBoxList;
    private double total_price;
    private String actual_price;
    private String coupon_amount;
    private String wallet_amount;
    private String coupon_id;
    private double rest_total_price;

    public void setId(String id) {
        this.id = id;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ArrayList<UserBox> getGoodsBoxList() {
        return goodsBoxList;
    }

    public void setGoodsBoxList(List<UserBox> goodsBoxList) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list do not
        // reach this object. Any List type is accepted. A null list stays null, and the getter
        // returns this copy itself rather than a fresh one.
        this.goodsBoxList = goodsBoxList == null ? null : new ArrayList<>(goodsBoxList);
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public double getRest_total_price() {
        return rest_total_price;
    }

    public void setRest_total_price(double rest_total_price) {
        this.rest_total_price = rest_total_price;
    }
}
