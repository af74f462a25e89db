/*
 * Turns delivery time-slot codes 1 to 3 into constants and Chinese labels. Any other code,
 * including 0, becomes UNKNOW.
 */
package com.garvibex.customer.module.order.enums;

/**
 * 配送段
 */
public enum DeliverySlot {
    MORNING(1),
    MIDDAY(2),
    AFTERNOON(3),
    UNKNOW(0);
    private final int value;

     DeliverySlot(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This int overload never throws; unrecognised codes such as 4 or -1 return UNKNOW.
     */
    public static DeliverySlot valueOf(int value) {
        switch (value) {
            case 1:
                return MORNING;
            case 2:
                return MIDDAY;
            case 3:
                return AFTERNOON;
            case 0:
            default:
                return UNKNOW;
        }
    }

    @Override
    public String toString() {
        // UNKNOW's value 0 falls to the default label.
        switch (value) {
            case 1: return "早晨送";
            case 2: return "上午送";
            case 3: return "下午送";
            default:return "其他";
        }
    }
}
