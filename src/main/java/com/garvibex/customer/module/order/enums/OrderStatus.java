/*
 * Decodes order status codes 1 to 3 into constants and their Chinese labels. Every other code maps
 * to UNKNOW, with value 0.
 */
package com.garvibex.customer.module.order.enums;

/**
 * 1 待付款
 * 2 进行中
 * 3 已完成
 * 其他 未知
 */
public enum OrderStatus {

    WAIT_PAY(1),
    SERVICEING(2),
    SERVICE_COMPLETE(3),
    UNKNOW(0);

    private final int value;

    OrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unlike Enum.valueOf(String), this int lookup never throws; valueOf(7) returns UNKNOW.
     */
    public static OrderStatus valueOf(int value) {
        switch (value) {
            case 1:
                return WAIT_PAY;
            case 2:
                return SERVICEING;
            case 3:
                return SERVICE_COMPLETE;
            case 0:
            default:
                return UNKNOW;
        }
    }

    @Override
    public String toString() {
        // UNKNOW, holding 0, takes the default label.
        switch (value) {
            case 1: return "待付款";
            case 2: return "进行中";
            case 3: return "已完成";
            default:return "未知";
        }
    }
}
