package com.garvibex.customer.module.order.bean;

/**
 * Reply to a submitted order, parsed by Gson with the field names as JSON keys.
 */
public class SubmitOrderResult {

    private String order_id;
    /**
     * False when nothing is left to pay (e.g. covered by a coupon).
     */
    private boolean needPay;

    public String getOrder_id() {
        return order_id;
    }

    public boolean isNeedPay() {
        return needPay;
    }
}
