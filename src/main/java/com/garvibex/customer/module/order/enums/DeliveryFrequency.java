/*
 * Converts the server's integer delivery-frequency codes into constants and Chinese display
 * labels. Codes 1 to 3 and 5 to 8 each have their own constant. Codes 0 and 4, and any other
 * number, fall back to UNKNOW, whose stored value is 0.
 */
package com.garvibex.customer.module.order.enums;

/**
 * 多久送一次
 */
public enum DeliveryFrequency {
    EVERYDAY(1),
    WORKDAY(2),
    NEXTDAY(3),
    WEEKDAY(5),
    THREEDAY(6),
    ONEDAY(7),
    ONEWEEK(8),
    UNKNOW(0);

    private final int value;

    DeliveryFrequency(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Adds an int lookup next to the enum's implicit valueOf(String). It never throws: valueOf(4)
     * and valueOf(99) both return UNKNOW.
     */
    public static DeliveryFrequency valueOf(int value) {
        switch (value) {
            case 1:
                return EVERYDAY;
            case 2:
                return WORKDAY;
            case 3:
                return NEXTDAY;
            case 4:
                return UNKNOW;
            case 5:
                return WEEKDAY;
            case 6:
                return THREEDAY;
            case 7:
                return ONEDAY;
            case 8:
                return ONEWEEK;
            case 0:
            default:
                return UNKNOW;
        }
    }

    @Override
    public String toString() {
        // The label is chosen from the stored value, so UNKNOW (value 0) takes the default label,
        // while name() still gives the constant name.
        switch (value) {
            case 1:
                return "天天送";
            case 2:
                return "工作日送";
            case 3:
                return "隔日送";
            case 4:
                return "未知";
            case 5:
                return "周末送";
            case 6:
                return "三日送";
            case 7:
                return "一日送";
            case 8:
                return "一周送";
            default:
                return "未知配送方案";
        }
    }
}
