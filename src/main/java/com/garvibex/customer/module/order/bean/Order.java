package com.garvibex.customer.module.order.bean;

import com.garvibex.customer.module.goods.bean.Goods;

import java.util.List;

/**
 * One order of the order list and of the order detail, parsed by Gson with the field names as
 * JSON keys.
 */
public class Order {

    private String id;
    private String order_code;
    private String order_name;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String create_time;
    /**
     * "1" waiting for payment, "2" in review, "3" delivering, "4" to comment, "5" commented, ...
     */
    private String order_status;
    /**
     * Number of kinds of goods.
     */
    private int count;
    /**
     * Amounts stay the strings the server sends; nothing here parses or adds them.
     */
    private String actual_price;
    private String total_price;
    private String coupon_amount;
    /**
     * "2" WeChat, "3" Alipay; null while unpaid.
     */
    private String payment;
    /**
     * Null when the JSON has no goods key.
     */
    private List<Goods> goods;

    public String getId() {
        return id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getCount() {
        return count;
    }

    public String getActual_price() {
        return actual_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getPayment() {
        return payment;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
